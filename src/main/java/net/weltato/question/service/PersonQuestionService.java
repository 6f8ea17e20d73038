/*
 * Builds paged question views with ability and third-party knowledge data attached, and saves new
 * questions together with their knowledge links. list fetches a page from the biz service, and
 * findProperty enriches each question through getKAMLByQuestionId. That method gathers knowledge
 * relations (via getThirdpartyKnowledge) and ability relations (via getAbilityByIds) into a map
 * keyed by string. add stores the question first and only then writes knowledge links through
 * saveKnowledge, because the links need the new question id. Knowledge links are written and read
 * under the YOUDAO_QUESTION type, while abilities are read under the PERSON_QUESTION source.
 */
package net.weltato.question.service;

import com.we.base.common.enums.question.QuestionDiffEnum;
import com.we.core.common.util.BeanUtil;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.page.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.weltato.base.pquestion.dto.PsersonQuestionDetailDto;
import net.weltato.base.pquestion.dto.PsersonQuestionDto;
import net.weltato.base.pquestion.param.PersonQuestionBizListParam;
import net.weltato.base.pquestion.param.PqiKnowledgeRelateAddParam;
import net.weltato.biz.pquestion.IPersonQuestionBizService;
import net.weltato.biz.pquestion.param.PersonQuestionBizAddParam;
import net.weltato.business.matching.service.IQuestionRelateBaseService;
import net.weltato.common.question.dto.QuestionAbilityRelateDto;
import net.weltato.common.question.param.QuestionAbilityRelateParam;
import net.weltato.common.question.service.IQuestionAbilityRelateBaseService;
import net.weltato.integration.dto.CqiKnowledgeRelateDto;
import net.weltato.integration.dto.ThirdpartyKnowledgeDto;
import net.weltato.integration.enums.ThirdpartTypeEnum;
import net.weltato.integration.service.ICqiKnowledgeRelateBaseService;
import net.weltato.integration.service.IThirdpartyKnowledgeBaseService;
import net.weltato.question.dto.PersonQuestionInfoDto;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class PersonQuestionService  implements IPersonQuestionService{


    /**
     * Bound by bean name, so a bean registered as iPersonQuestionBizService must exist.
     */
    @Autowired
    @Qualifier("iPersonQuestionBizService")
    private  IPersonQuestionBizService        iPersonQuestionBizService;

    @Autowired
    private ICqiKnowledgeRelateBaseService    cqiKnowledgeRelateBaseService;

    @Autowired
    private IQuestionAbilityRelateBaseService  questionAbilityRelateBaseService;

    @Autowired
    private IThirdpartyKnowledgeBaseService   thirdpartyKnowledgeBaseService;

    @Autowired
    private IQuestionRelateBaseService        questionRelateBaseService;



    @Override
    public Page<PersonQuestionInfoDto> list(PersonQuestionBizListParam listParam, Page page,Long workId) {

        Page<PsersonQuestionDetailDto> list = iPersonQuestionBizService.listFilterOriginalQuestion(listParam,page,workId);
        // A missing or empty page yields null rather than an empty page, so callers must handle
        // null. Paging counters are copied unchanged. findProperty gets a null difficulty code, so
        // it keeps every question and the list size matches the source page.
        if(list!=null && list.getList().size()>0){
            Page<PersonQuestionInfoDto> pages = new Page();
            pages.setPageSize(list.getPageSize());
            pages.setCurrentPage(list.getCurrentPage());
            pages.setPageCount(list.getPageCount());
            pages.setTotalCount(list.getTotalCount());
            pages.setList(findProperty(list.getList(),null,workId));
            return pages;
        }
        return null;
    }

    @Override
    public PsersonQuestionDto add(PersonQuestionBizAddParam param) {
        // The question is saved before its knowledge links. If the biz service returns null, no
        // links are written and null is returned.
        PsersonQuestionDto dto = iPersonQuestionBizService.add(param);
        if(null != dto){
            saveKnowledge(param.getThirdKnowledgeList(),dto.getId());
        }
        return dto;
    }


    private void saveKnowledge(List<PqiKnowledgeRelateAddParam> thirdKnowledgeList, Long questionId){
        if(Util.isEmpty(thirdKnowledgeList)){
            return;
        }

        // Mutates the caller's param objects: each gets the new question id and the
        // YOUDAO_QUESTION type, which is the type getThirdpartyKnowledge later filters on.
        thirdKnowledgeList.forEach(pqiKnowledgeRelateAddParam -> {
            pqiKnowledgeRelateAddParam.setThirdpartyType(ThirdpartTypeEnum.YOUDAO_QUESTION.getIntKey());
            pqiKnowledgeRelateAddParam.setQuestionId(questionId);
        });

        cqiKnowledgeRelateBaseService.batchAdd(thirdKnowledgeList);
    }

    /**
     * Maps label codes "1" to "5" onto the EASY, EASILY, GENERAL, DIFFICULT and HARD codes. Null,
     * empty or any other input returns null, which findProperty treats as no filter.
     */
    private  String getCode(String code){
        if(StringUtils.isEmpty(code))
            return null;
        switch (code){
            case "1":
                return QuestionDiffEnum.EASY.getCode();
            case "2":
                return QuestionDiffEnum.EASILY.getCode();
            case "3":
                return QuestionDiffEnum.GENERAL.getCode();
            case "4":
                return QuestionDiffEnum.DIFFICULT.getCode();
            case "5":
                return QuestionDiffEnum.HARD.getCode();
        }
        return null;
    }


    private List<PersonQuestionInfoDto> findProperty(List<PsersonQuestionDetailDto> questions,String diffCode,Long workId){
        String code = getCode(diffCode);
        List<PersonQuestionInfoDto> dtos = new ArrayList<>();
        questions.forEach(questionDetailDto -> {
            //TODO 现在以labels的code为1简单，2容易，3一般，4较难, 5难
            PersonQuestionInfoDto personQuestionInfoDto = new PersonQuestionInfoDto();
            BeanUtil.copyProperties(questionDetailDto,personQuestionInfoDto);
            //设置题目的能力信息
            List<Long> questionIds = CollectionUtil.list();
            questionIds.add(questionDetailDto.getId());

            // Each question gets its own lookup with a one-element id list, so a page of n
            // questions costs n knowledge lookups plus n ability lookups.
            Map<String, Object> kamlByQuestionId = getKAMLByQuestionId(ThirdpartTypeEnum.PERSON_QUESTION.getIntKey(),questionIds);

            //设置题目关联的能力
            List<QuestionAbilityRelateDto> ability = (List<QuestionAbilityRelateDto>) kamlByQuestionId.get("ability");
            personQuestionInfoDto.setQuestionAbilityDtoList (ability);

            //TODO 有道接口 设置题目的知识点
            List<CqiKnowledgeRelateDto> thirdpartyKnowledges = (List<CqiKnowledgeRelateDto>) kamlByQuestionId.get("thirdpartyKnowledge");
            // Relations whose knowledge entry could not be resolved carry a null thirdknowledgeDto
            // and are dropped. With no relations at all, the knowledge list stays unset rather
            // than empty.
            if(!Util.isEmpty(thirdpartyKnowledges)){
                personQuestionInfoDto.setThirdpartyKnowledgeDtos(thirdpartyKnowledges.stream().filter(p->p.getThirdknowledgeDto()!=null)
                        .map(p->p.getThirdknowledgeDto()).collect(Collectors.toList()));
            }

            // With a difficulty code, only questions whose first label has that code are kept; for
            // example, diffCode "3" keeps questions whose first label carries the GENERAL code,
            // and the label list must then be non-empty. Without a code every question is kept.
            if(StringUtils.isNotEmpty(code)){
                if(questionDetailDto.getLabelList().get(0).getCode().equals(code)){
                    dtos.add(personQuestionInfoDto);
                }
            }else{
                dtos.add(personQuestionInfoDto);
            }
        });
        return dtos;
    }

    /**
     * The source argument only affects the ability lookup. The keys "thirdpartyKnowledge" and
     * "ability" must match the ones findProperty reads, or its casts yield null.
     */
    public Map<String,Object> getKAMLByQuestionId(int source,List<Long> questionIds){
        Map<String,Object> map = new HashMap<>();

        //结果知识点关联
        List<CqiKnowledgeRelateDto> thirdpartyKnowledges = getThirdpartyKnowledge(ThirdpartTypeEnum.YOUDAO_QUESTION.getIntKey(),questionIds);
        map.put("thirdpartyKnowledge",thirdpartyKnowledges);

        //能力目标
        List<QuestionAbilityRelateDto> ability = getAbilityByIds(source,questionIds);
        map.put("ability",ability);

        return map;
    }

    private List<CqiKnowledgeRelateDto> getThirdpartyKnowledge(int thirdpartyType,List<Long> questionIds){
        List<CqiKnowledgeRelateDto> list = cqiKnowledgeRelateBaseService.listByQuestions(questionIds,thirdpartyType);
        if (!Util.isEmpty(list)){
            // Relations hold the knowledge id as a string, which is parsed with Long.valueOf to
            // match the Long keys of the map below, so a non-numeric id throws
            // NumberFormatException. Collectors.toMap throws IllegalStateException if two returned
            // entries share an id. Ids with no entry leave thirdknowledgeDto null. An empty
            // relation list is returned as is.
            List<String> thirdpartyIds = list.stream().map(p->p.getThirdpartyId()).collect(Collectors.toList());
            List<ThirdpartyKnowledgeDto> knowledgeDtos = thirdpartyKnowledgeBaseService.listByIds(thirdpartyIds);
            Map<Long, ThirdpartyKnowledgeDto> map =   knowledgeDtos.stream().collect(Collectors.toMap(p->p.getId(),p->p));
            for (CqiKnowledgeRelateDto cqiKnowledgeRelateDto : list) {
                cqiKnowledgeRelateDto.setThirdknowledgeDto(map.get(Long.valueOf(cqiKnowledgeRelateDto.getThirdpartyId())));
            }
        }
        return list;
    }

    /**
     * Restricts the query to the given source and question ids and returns whatever the ability
     * service lists for it.
     */
    private List<QuestionAbilityRelateDto> getAbilityByIds(int source, List<Long> questionIds) {
        QuestionAbilityRelateParam param = new QuestionAbilityRelateParam();
        param.setSource(source);
        param.setQuestionIdList(questionIds);
        return questionAbilityRelateBaseService.listAllByArbitrarilyParameters(param);
    }
}
