/*
 * Maintains match records that relate a master to a slave question, and keeps the slave question's
 * side data in step with them. Add and update persist the record, then write the difficulty code,
 * clear the question cache, fetch parsing for JYEOO_QUESTION slaves, replace Youdao knowledge
 * links and replace ability links, all keyed by slave question id and third-party type. Listing,
 * grouping and counting read the same records and enrich them with question details, knowledge
 * nodes, third-party knowledge and ability links. updateQuestionColumn and addQuestionColumn reuse
 * these helpers for edits made on a question directly.
 */
package net.weltato.question.service;

import com.we.base.common.enums.question.AbilityMethodTypeEnum;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.util.BeanTransferUtil;
import com.we.core.web.annotation.NotValid;
import com.we.sso.client.util.SessionLocal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.weltato.base.pquestion.dto.PersonKnowledgeRelateDto;
import net.weltato.base.pquestion.service.IPersonKnowledgeRelateBaseService;
import net.weltato.business.matching.param.QuestionScoreUpdateParam;
import net.weltato.common.question.dto.AbilityMethodStructureDto;
import net.weltato.common.question.dto.LabelRelatesDto;
import net.weltato.common.question.dto.QuestionAbilityRelateDto;
import net.weltato.common.question.dto.QuestionDetailDto;
import net.weltato.common.question.param.QuestionAbilityRelateAddParam;
import net.weltato.common.question.param.QuestionAbilityRelateParam;
import net.weltato.common.question.service.AbilityMethodStructureBaseService;
import net.weltato.common.question.service.IQuestionAbilityRelateBaseService;
import net.weltato.common.question.service.IQuestionService;
import net.weltato.integration.dto.CqiKnowledgeRelateDto;
import net.weltato.integration.dto.ThirdpartyKnowledgeDto;
import net.weltato.integration.enums.ThirdpartTypeEnum;
import net.weltato.integration.service.ICqiKnowledgeRelateBaseService;
import net.weltato.integration.service.IThirdpartyKnowledgeBaseService;
import net.weltato.question.dto.DiffCountDto;
import net.weltato.question.dto.MatchResultDto;
import net.weltato.question.dto.PackQuestionDto;
import net.weltato.question.dto.PackQuestionRelationDetailDto;
import net.weltato.question.dto.PackQuestionRelationDto;
import net.weltato.question.dto.QuestionCommonDetailExtendDto;
import net.weltato.question.dto.RelateCountResultDto;
import net.weltato.question.dto.RelevanceCountDto;
import net.weltato.question.entity.PackQuestionRelationEntity;
import net.weltato.question.form.PackQuestionRelationAddParam;
import net.weltato.question.form.PackQuestionRelationListParam;
import net.weltato.question.form.QuestionColumnUpdateForm;
import net.weltato.work.dto.QuestionCommonDetailDto;
import net.weltato.work.service.IQuestionBizService;
import net.weltato.work.service.IQuestionRelateBizService;
import net.weltato.zhl.cloud.resource.dto.NodeBaseDto;
import net.weltato.zhl.cloud.resource.service.INavigationDubboService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class PackQuestionRelationBizService implements IPackQuestionRelationBizService {

    @Autowired
    private IPackQuestionRelationBaseService packQuestionRelationBaseService;
    @Autowired
    private IPersonKnowledgeRelateBaseService personKnowledgeRelateBaseService;
    @Autowired
    private IInspectionAbilityBaseService inspectionAbilityBaseService;
    @Autowired
    private AbilityMethodStructureBaseService abilityMethodStructureBaseService;
    @Autowired
    private ICqiKnowledgeRelateBaseService cqiKnowledgeRelateBaseService;
    @Autowired
    private IQuestionBizService questionBizService;
    @Autowired
    private IQuestionAbilityRelateBaseService questionAbilityRelateBaseService;
    @Autowired
    private IQuestionRelateBizService questionRelateBizService;
    @Autowired
    private IThirdpartyKnowledgeBaseService thirdpartyKnowledgeBaseService;
    @Autowired
    private INavigationDubboService navigationDubboService;
    @Autowired
    @Qualifier(value = "questionBaseService")
    private IQuestionService questionService;

    /**
     * Returns what the base service's add returned; the side-effect writes that follow read the
     * incoming param, not that result.
     */
    public PackQuestionRelationDto addQuestionRelate(PackQuestionRelationAddParam param) {
        // An empty creator id is filled from the session user, so a call without one needs a
        // logged-in session.
        if (Util.isEmpty(param.getCreaterId())) {
            param.setCreaterId(SessionLocal.getUser().getId());
        }
        PackQuestionRelationDto packQuestionRelationDto = packQuestionRelationBaseService.add(BeanTransferUtil.toObject(param, PackQuestionRelationEntity.class));
        // The cache is cleared after the difficulty write but before the knowledge and ability
        // writes that follow it.
        updateQuestionDiffCode(param);
        //清空缓存
        questionBizService.clearQuestionCache(param.getSlaveQuestionId(), param.getSlaveThirdpartyType());
        // Only slaves of type JYEOO_QUESTION trigger the parsing fetch, and its return value is
        // not used here.
        if (param.getSlaveThirdpartyType() == ThirdpartTypeEnum.JYEOO_QUESTION.getIntKey()) {
            questionBizService.getParsingByQuestionId(param.getThirdparyPageQueryForm(), param.getSlaveQuestionId());
        }
        updateQuestionYoudaoKnowledge(param);
        addStudyAbility(param);
        return packQuestionRelationDto;
    }

    public int updateQuestionRelate(PackQuestionRelationAddParam param) {
        // Updates need the record id; without it a business exception is thrown before anything is
        // written.
        if (Util.isEmpty(param.getId())) {
            throw ExceptionUtil.bEx("请提供匹配记录的id");
        }
        // The side effects below run whatever count the base update returns, including zero.
        int result = packQuestionRelationBaseService.update(BeanTransferUtil.toObject(param, PackQuestionRelationEntity.class));
        updateQuestionDiffCode(param);
        //清空缓存
        questionBizService.clearQuestionCache(param.getSlaveQuestionId(), param.getSlaveThirdpartyType());
        if (param.getSlaveThirdpartyType() == ThirdpartTypeEnum.JYEOO_QUESTION.getIntKey()) {
            questionBizService.getParsingByQuestionId(param.getThirdparyPageQueryForm(), param.getSlaveQuestionId());
        }
        updateQuestionYoudaoKnowledge(param);
        addStudyAbility(param);
        return result;
    }

    public List<PackQuestionRelationDetailDto> listQuestionRelate(PackQuestionRelationListParam param) {
        List<PackQuestionRelationDto> list = packQuestionRelationBaseService.listQuestionRelate(param);
        List<PackQuestionRelationDetailDto> result = BeanTransferUtil.toList(list, PackQuestionRelationDetailDto.class);
        // With the detail flag set, each row costs one detail lookup by its slave question id and
        // type.
        if (param.getDetailMark()) {
            for (PackQuestionRelationDetailDto packQuestionRelationDetailDto : result) {
                QuestionCommonDetailDto questionCommonDetailDto = questionBizService.getQuestionCommonDetailDto(packQuestionRelationDetailDto.getSlaveQuestionId(), packQuestionRelationDetailDto.getSlaveThirdpartyType());
                QuestionCommonDetailExtendDto questionCommonDetailExtendDto = BeanTransferUtil.toObject(questionCommonDetailDto, QuestionCommonDetailExtendDto.class);
                packQuestionRelationDetailDto.setQuestionDetail(questionCommonDetailExtendDto);
            }
        }
        return result;
    }

    /**
     * Unlike listQuestionRelate, every row here is enriched through convertToPackQuestionDto, with
     * no flag to turn that off.
     */
    public List<MatchResultDto> groupListQuestionRelate(PackQuestionRelationListParam param) {
        List<MatchResultDto> matchResultDtos = new ArrayList<>();
        List<PackQuestionRelationDto> list = packQuestionRelationBaseService.listQuestionRelate(param);
        // Collectors.groupingBy builds a HashMap, so groups come out in no set order, and a null
        // relevance makes it throw NullPointerException.
        list.stream()
                .collect(Collectors.groupingBy(PackQuestionRelationDto::getRelevance))
                .entrySet()
                .forEach(e -> {
                    MatchResultDto matchResultDto = new MatchResultDto();
                    matchResultDto.setRelevance(e.getKey());
                    matchResultDto.setPackQuestionDtoList(convertToPackQuestionDto(e.getValue()));
                    matchResultDtos.add(matchResultDto);
                });
        return matchResultDtos;
    }

    private List<PackQuestionDto> convertToPackQuestionDto(List<PackQuestionRelationDto> value) {
        if (Util.isEmpty(value)) {
            // Collections.EMPTY_LIST is immutable, so callers must not add to the returned list;
            // the same holds for the empty results of getStudyAbility and convertDiffMap.
            return Collections.EMPTY_LIST;
        }
        List<PackQuestionDto> result = new ArrayList<>();
        PackQuestionDto packQuestionDto = null;

        for (PackQuestionRelationDto packQuestionRelationDto : value) {
            packQuestionDto = new PackQuestionDto();
            packQuestionDto.setId(packQuestionRelationDto.getId());
            packQuestionDto.setQuestionId(packQuestionRelationDto.getSlaveQuestionId());
            packQuestionDto.setMasterId(packQuestionRelationDto.getMasterId());
            packQuestionDto.setSlaveId(packQuestionRelationDto.getSlaveId());
            packQuestionDto.setSlaveThirdpartyType(packQuestionRelationDto.getSlaveThirdpartyType());
            QuestionCommonDetailDto questionCommonDetailDto = questionBizService.getQuestionCommonDetailDto(packQuestionRelationDto.getSlaveQuestionId(), packQuestionRelationDto.getSlaveThirdpartyType());
            // Rows whose slave question has no detail are skipped, so the result can be shorter
            // than the input.
            if(Util.isEmpty(questionCommonDetailDto)) continue;
            packQuestionDto.setQuestionDetailDto(BeanTransferUtil.toObject(questionCommonDetailDto, QuestionDetailDto.class));
            // From here the lookups use the detail's own id and third-party type rather than the
            // relation's slave fields.
            packQuestionDto.setKnowledgeDtos(queryKnowledgeRelate(questionCommonDetailDto.getId()));
            packQuestionDto.setThirdpartyKnowledgeDtos(queryThirdKnowledge(questionCommonDetailDto.getId(), questionCommonDetailDto.getThirdpartyType()));
            // The nested detail is given the same list object, so both fields refer to one list.
            packQuestionDto.getQuestionDetailDto().setThirdpartyKnowledgeDtos(packQuestionDto.getThirdpartyKnowledgeDtos());
            packQuestionDto.setStudyAbility(getStudyAbility(questionCommonDetailDto.getId(), questionCommonDetailDto.getThirdpartyType()));
            packQuestionDto.setInspectionAbilityDto(getInspectionAbility(questionCommonDetailDto.getId(), questionCommonDetailDto.getThirdpartyType()));
            result.add(packQuestionDto);
        }

        return result;
    }

    public List<NodeBaseDto> queryKnowledgeRelate(Long question) {
        // Knowledge codes are passed on as they are, duplicates included, and resolved to
        // navigation nodes in one call; no rows gives a new mutable empty list.
        List<PersonKnowledgeRelateDto> personKnowledgeRelateDtos = personKnowledgeRelateBaseService.listByQuestionId(question);
        if (Util.isEmpty(personKnowledgeRelateDtos)) {
            return new ArrayList<>();
        }
        String[] knowledgeCodes = personKnowledgeRelateDtos.stream().map(PersonKnowledgeRelateDto::getKnowledgeCode).collect(Collectors.toList()).toArray(new String[0]);
        return navigationDubboService.queryNodeByCode(knowledgeCodes);
    }

    public List<ThirdpartyKnowledgeDto> queryThirdKnowledge(Long questionId, Integer thirdpartyType) {
        // Keeps links whose type matches the question's type or is YOUDAO_QUESTION, so Youdao
        // links show for a question of any source; thirdpartyType must not be null because of
        // intValue().
        List<String> thirdpartyIds = cqiKnowledgeRelateBaseService.listByQuestionId(questionId)
                .stream()
                .filter(p -> p.getThirdpartyType() == thirdpartyType.intValue() || p.getThirdpartyType() == ThirdpartTypeEnum.YOUDAO_QUESTION.getIntKey())
                .map(CqiKnowledgeRelateDto::getThirdpartyId)
                .collect(Collectors.toList());
        // An empty id list is passed to listByIds as is.
        return thirdpartyKnowledgeBaseService.listByIds(thirdpartyIds);
    }

    /**
     * Returns the first QuestionAbilityRelateDto, typed as AbilityMethodStructureDto, or null when
     * the question has no inspection-ability row for that source.
     */
    private AbilityMethodStructureDto getInspectionAbility(Long questionId, @NotValid Integer source) {
        QuestionAbilityRelateParam param = new QuestionAbilityRelateParam();
        param.setQuestionId(questionId);
        param.setSource(source);
        param.setType(AbilityMethodTypeEnum.INSPECTION_ABILITY.intKey());
        List<QuestionAbilityRelateDto> questionAbilityRelateDtos = questionAbilityRelateBaseService.listAllByArbitrarilyParameters(param);
        if (Util.isEmpty(questionAbilityRelateDtos)) return null;
        // Only the first inspection-ability row is used.
        return questionAbilityRelateDtos.get(0);
    }

    /**
     * Same query as getInspectionAbility but for STUDY_ABILITY and returning all rows.
     */
    private List<QuestionAbilityRelateDto> getStudyAbility(Long questionId, @NotValid Integer source) {
        QuestionAbilityRelateParam param = new QuestionAbilityRelateParam();
        param.setQuestionId(questionId);
        param.setSource(source);
        param.setType(AbilityMethodTypeEnum.STUDY_ABILITY.intKey());
        List<QuestionAbilityRelateDto> questionAbilityRelateDtos = questionAbilityRelateBaseService.listAllByArbitrarilyParameters(param);
        if (Util.isEmpty(questionAbilityRelateDtos)) return Collections.EMPTY_LIST;
        return questionAbilityRelateDtos;
    }

    @Override
    public RelateCountResultDto countQuestionRelate(PackQuestionRelationListParam packQuestionRelationListParam) {
        RelateCountResultDto resultDto = new RelateCountResultDto();
        // Goes through listQuestionRelate, so a set detail flag also triggers the per-row detail
        // lookups.
        List<PackQuestionRelationDetailDto> list = listQuestionRelate(packQuestionRelationListParam);
        if (!Util.isEmpty(list)) {
            List<RelevanceCountDto> relevanceList = new ArrayList<>();
            list.stream()
                    .collect(Collectors.groupingBy(PackQuestionRelationDto::getRelevance))
                    .entrySet()
                    .forEach(p -> {
                        // Example: a group holding relations to questions 7, 7 and 9 gets count 3
                        // but asks for difficulty labels of [7, 9] only; if both carry label D1,
                        // its diff list holds D1 with 2.
                        List<Long> questionIds = p.getValue().stream().map(n -> n.getSlaveQuestionId()).distinct().collect(Collectors.toList());
                        List<LabelRelatesDto> labelRelatesDtos = questionBizService.getQuestionDiffCode(questionIds);
                        Map<String, Long> diffMap = labelRelatesDtos.stream().collect(Collectors.groupingBy(LabelRelatesDto::getLabelCode, Collectors.counting()));
                        RelevanceCountDto relevanceCountDto = new RelevanceCountDto();
                        relevanceCountDto.setRelevance(p.getKey());
                        relevanceCountDto.setCount(p.getValue().size());
                        relevanceCountDto.setDiffList(convertDiffMap(diffMap));
                        relevanceList.add(relevanceCountDto);
                    });
            // With no rows, count and relevanceList stay as the new DTO holds them.
            resultDto.setCount(list.size());
            resultDto.setRelevanceList(relevanceList);
        }
        return resultDto;
    }

    private List<DiffCountDto> convertDiffMap(Map<String, Long> diffMap) {
        if (Util.isEmpty(diffMap)) {
            return Collections.EMPTY_LIST;
        }
        // Each label code becomes one DiffCountDto with its count, in the map's order.
        return diffMap.entrySet().stream().map(p -> new DiffCountDto(p.getKey(), p.getValue())).collect(Collectors.toList());
    }


    public void updateQuestionColumn(QuestionColumnUpdateForm updateForm) {
        // The score is written only when given; the rest of the method runs either way.
        if (!Util.isEmpty(updateForm.getScore())) {
            QuestionScoreUpdateParam scoreUpdateParam = BeanTransferUtil.toObject(updateForm, QuestionScoreUpdateParam.class);
            questionRelateBizService.updateQuestionScore(Arrays.asList(scoreUpdateParam));
        }
        PackQuestionRelationAddParam param = BeanTransferUtil.toObject(updateForm, PackQuestionRelationAddParam.class);
        // The helpers read the slave fields, so the question id and type are copied onto them
        // after the bean copy.
        param.setSlaveQuestionId(updateForm.getQuestionId());
        param.setSlaveThirdpartyType(updateForm.getThirdpartyType());
        updateQuestionDiffCode(param);
        updateQuestionYoudaoKnowledge(param);
        addStudyAbility(param);
        //清空缓存
        questionBizService.clearQuestionCache(updateForm.getQuestionId(), updateForm.getThirdpartyType());
    }

    /**
     * Appends one YOUDAO_QUESTION link per comma-separated id without removing existing links, and
     * returns what batchAdd returned, or null when no ids are given.
     */
    public List<CqiKnowledgeRelateDto> addQuestionColumn(PackQuestionRelationAddParam addParam) {
        List<CqiKnowledgeRelateDto> addedRelates = null;
        if(!Util.isEmpty(addParam.getYoudaoKnowledgeIds())) {
            List<CqiKnowledgeRelateDto> cqiKnowledgeRelateDtos = new ArrayList<>();
            for (String youdaoKnowledgeId : addParam.getYoudaoKnowledgeIds().split(",")) {
                CqiKnowledgeRelateDto dto = new CqiKnowledgeRelateDto();
                dto.setThirdpartyType(ThirdpartTypeEnum.YOUDAO_QUESTION.getIntKey());
                dto.setQuestionId(addParam.getSlaveQuestionId());
                dto.setThirdpartyId(youdaoKnowledgeId);
                cqiKnowledgeRelateDtos.add(dto);
            }
            // Input "," splits to no elements, so this guard skips batchAdd and null is returned.
            if(!Util.isEmpty(cqiKnowledgeRelateDtos)) {
                addedRelates = cqiKnowledgeRelateBaseService.batchAdd(cqiKnowledgeRelateDtos);
            }
        }
        return addedRelates;
    }

    private void addStudyAbility(PackQuestionRelationAddParam form) {
        // Nothing is written unless study abilities are given, so an inspection ability sent alone
        // is dropped.
        if (Util.isEmpty(form.getStudyAbility())) return;
        // All ability links of the question are deleted before the study ids and the inspection id
        // are inserted again, so the call replaces rather than appends.
        questionAbilityRelateBaseService.deleteByQuestion(form.getSlaveQuestionId());
        List<QuestionAbilityRelateAddParam> list = new ArrayList<>();
        if (!Util.isEmpty(form.getStudyAbility())) {
            for (Long abilityId : form.getStudyAbility()) {
                list.add(createQuestionAbilityRelateAddParam(form, abilityId));
            }
        }
        if (!Util.isEmpty(form.getInspectionAbility())) {
            list.add(createQuestionAbilityRelateAddParam(form, form.getInspectionAbility()));
        }
        if (!Util.isEmpty(list)) {
            questionAbilityRelateBaseService.addBatch(list);
        }
    }

    private QuestionAbilityRelateAddParam createQuestionAbilityRelateAddParam(PackQuestionRelationAddParam form, Long abilityId) {
        // No type is set on the link, and the source is the slave's third-party type.
        QuestionAbilityRelateAddParam param = new QuestionAbilityRelateAddParam();
        param.setAbilityId(abilityId);
        param.setQuestionId(form.getSlaveQuestionId());
        param.setSource(form.getSlaveThirdpartyType());
        return param;
    }

    private void updateQuestionDiffCode(PackQuestionRelationAddParam param) {
        // An empty difficulty code leaves the stored one unchanged.
        if (!Util.isEmpty(param.getDiffCode())) {
            questionBizService.updateQuestionDiffCode(param.getSlaveQuestionId(), param.getSlaveThirdpartyType(), param.getDiffCode());
        }
    }

    public void updateQuestionYoudaoKnowledge(PackQuestionRelationAddParam param) {
        if(!Util.isEmpty(param.getYoudaoKnowledgeIds())) {
            // Replaces rather than appends: deleteByQuestionId runs first, then one
            // YOUDAO_QUESTION row is added per comma-separated id. Example: "k1,k2" gives two
            // rows, while "," deletes and adds nothing.
            cqiKnowledgeRelateBaseService.deleteByQuestionId(param.getSlaveQuestionId());
            List<CqiKnowledgeRelateDto> cqiKnowledgeRelateDtos = new ArrayList<>();
            for (String youdaoKnowledgeId : param.getYoudaoKnowledgeIds().split(",")) {
                CqiKnowledgeRelateDto dto = new CqiKnowledgeRelateDto();
                dto.setThirdpartyType(ThirdpartTypeEnum.YOUDAO_QUESTION.getIntKey());
                dto.setQuestionId(param.getSlaveQuestionId());
                dto.setThirdpartyId(youdaoKnowledgeId);
                cqiKnowledgeRelateDtos.add(dto);
            }
            if(!Util.isEmpty(cqiKnowledgeRelateDtos)) {
                cqiKnowledgeRelateBaseService.batchAdd(cqiKnowledgeRelateDtos);
            }
        }
    }

}
