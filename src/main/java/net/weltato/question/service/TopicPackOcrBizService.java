/*
 * Recognises questions on a page image through a third-party OCR question service. Each recognised
 * question is saved as a local question and linked to the page as a pack question. ocrImageBiz
 * reuses the page's stored pack questions and runs OCR only when there are none. getResult then
 * adds the question data, a relation count and the page's template id. learnByAnalogy asks the
 * same service for similar questions, saves them, marks the ones already linked to the master
 * question and attaches their knowledge nodes.
 */
package net.weltato.question.service;

import com.alibaba.druid.support.logging.SLF4JImpl;
import com.weltato.fileserver.service.FilePathService;
import com.weltato.fileserver.service.ResourceFileService;
import com.weltato.fileserver.util.HttpClientUtils;
import com.we.core.common.exception.impl.BusinessException;
import com.we.core.common.util.BeanUtil;
import com.we.core.common.util.JsonUtil;
import com.we.core.common.util.Util;
import com.we.core.db.util.BeanTransferUtil;
import com.we.thirdparty.youdao.dto.question.LearnByAnalogyResult;
import com.we.thirdparty.youdao.dto.question.OCRQuestionResult;
import com.we.thirdparty.youdao.dto.question.ORCQuestion;
import com.we.thirdparty.youdao.dto.question.QuestionDto;
import com.we.thirdparty.youdao.params.question.LearnByAnalogyParam;
import com.we.thirdparty.youdao.params.question.OCRParam;
import com.we.thirdparty.youdao.service.IYoudaoQuestionService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.weltato.base.pquestion.dto.PersonKnowledgeRelateDto;
import net.weltato.base.pquestion.service.IPersonKnowledgeRelateBaseService;
import net.weltato.common.question.dto.CqQuestionDto;
import net.weltato.common.question.dto.QuestionDetailDto;
import net.weltato.common.question.param.ThirdPartyConditionForm;
import net.weltato.common.question.service.ICqiKnowledgeContrastBaseService;
import net.weltato.common.question.service.QuestionBaseService;
import net.weltato.integration.enums.ThirdpartTypeEnum;
import net.weltato.integration.service.ThirdpartyQuestionYoudaoSaveService;
import net.weltato.integration.service.YoudaoBizQuestionService;
import net.weltato.question.dto.MatchQuestionDetailDto;
import net.weltato.question.dto.OcrBizDto;
import net.weltato.question.dto.PackPageDetailDto;
import net.weltato.question.dto.PackQuestionDto;
import net.weltato.question.dto.RelateCountResultDto;
import net.weltato.question.form.PackQuestionQueryForm;
import net.weltato.question.form.PackQuestionRelationListParam;
import net.weltato.question.param.LearnByAnalogyForm;
import net.weltato.question.param.OcrForm;
import net.weltato.zhl.cloud.resource.service.INavigationDubboService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TopicPackOcrBizService implements ITopicPackOcrBizService {

    @Autowired
    IYoudaoQuestionService youdaoQuestionService;

    @Autowired
    ICqiKnowledgeContrastBaseService cqiKnowledgeContrastBaseService;

    @Autowired
    ThirdpartyQuestionYoudaoSaveService youdaoSaveService;

    @Autowired
    YoudaoBizQuestionService youdaoBizQuestionService;

    @Autowired
    FilePathService filePathService;

    @Autowired
    ResourceFileService resourceFileService;

    @Autowired
    IPackQuestionBaseService packQuestionBaseService;

    @Autowired
    IPackQuestionRelationBaseService packQuestionRelationBaseService;

    @Autowired
    QuestionBaseService questionBaseService;

    @Autowired
    IPersonKnowledgeRelateBaseService personKnowledgeRelateBaseService;

    @Autowired
    INavigationDubboService navigationDubboService;

    @Autowired
    IPackPageDetailBaseService packPageDetailBaseService;

    @Autowired
    IPackQuestionsBizService packQuestionsBizService;

    @Autowired
    private IPackQuestionRelationBizService packQuestionRelationBizService;

    /**
     * OCR runs only for a page with no stored pack questions, so later calls read the stored rows.
     * An OCR attempt that yields nothing gives an empty list through getResult.
     */
    @Override
    public List<OcrBizDto> ocrImageBiz(OcrForm form) {
        List<PackQuestionDto> list  =  packQuestionBaseService.queryByPageId(form.getPageId());
        if (Util.isEmpty(list)) {
            list = ocrImage(form);
        }
        return getResult(list,form.getPageId());
    }

    /**
     * Returns the raw service result when it holds no recommendations. Otherwise it returns a copy
     * whose recommendations are MatchQuestionDetailDto items built from the saved local questions.
     * Their order follows getQuestionByIds, not the service's order.
     */
    @Override
    public Object learnByAnalogy(LearnByAnalogyForm form) {

        LearnByAnalogyResult result = learnByAnalogyNew(form.getLearnByAnalogyParam());
        if (Util.isEmpty(result.getRecQuestions() ) ){
            return result;
        }
        List<QuestionDto> questions = result.getRecQuestions();
        List<CqQuestionDto> cqQuestionDtos = youdaoSaveService.dumpedQuestionListBiz(questions,form.getThirdPartyConditionForm());


        // Collectors.toMap throws IllegalStateException on a repeated id, so the saved list has to
        // hold each question id once.
        Map<Long, CqQuestionDto> cqQuestionDtoMap = cqQuestionDtos.stream().collect(Collectors.toMap(CqQuestionDto::getId, p -> p));

        List<QuestionDetailDto> questionDetailDtoList = questionBaseService.getQuestionByIds(cqQuestionDtos.stream().
                map(CqQuestionDto::getId).collect(Collectors.toList()), false);

        Set<Long> questionSlaveIds = packQuestionsBizService.getQuestionSlaveIds(form.getMasterId());

        List<MatchQuestionDetailDto> matchQuestionDetailDtoList = new ArrayList<>();
        questionDetailDtoList.forEach(p -> {

            CqQuestionDto cqQuestionDto = cqQuestionDtoMap.get(p.getId());
            // A detail with no matching saved question is dropped from the result.
            if (Util.isEmpty(cqQuestionDto)){
                return ;
            }
            p.setThirdPartyId(cqQuestionDto.getThirdPartyId());

            // 查知识点

            MatchQuestionDetailDto matchQuestionDetailDto = BeanTransferUtil.toObject(p , MatchQuestionDetailDto.class);

            // The match flag is set only for questions already linked as slaves of the form's
            // master question; the others keep the DTO's default.
            if (questionSlaveIds.contains(p.getId())){
                matchQuestionDetailDto.setMatch(true);
            }

            List<PersonKnowledgeRelateDto> personKnowledgeRelateDtos = personKnowledgeRelateBaseService.
                    listByQuestionId(matchQuestionDetailDto.getId());

            // A question with no knowledge relations is added without knowledge nodes.
            if (Util.isEmpty(personKnowledgeRelateDtos)){
                matchQuestionDetailDtoList.add(matchQuestionDetailDto);
                return;
            }


            // Every related knowledge code is sent in one call, and the nodes it returns become
            // the question's knowledge list.
            String[] knowledgeCodes = personKnowledgeRelateDtos.stream().map(PersonKnowledgeRelateDto::getKnowledgeCode).collect(Collectors.toList()).toArray(new String[]{});

            matchQuestionDetailDto.setKnowledgeDtos(navigationDubboService.queryNodeByCode(knowledgeCodes));
            matchQuestionDetailDtoList.add(matchQuestionDetailDto);
        });
        LearnByAnalogyResult<MatchQuestionDetailDto> learnByAnalogyResult = new LearnByAnalogyResult();
        // The session and user fields are copied from the service result; the list copied along
        // with them is replaced on the next line.
        BeanUtil.copyProperties(result, learnByAnalogyResult);
        learnByAnalogyResult.setRecQuestions(matchQuestionDetailDtoList);

        return learnByAnalogyResult;
    }

    /**
     * Never returns null. A BusinessException from the service is logged and handled like an empty
     * answer: a new result carrying the param's session and user info and an empty list. Other
     * exceptions propagate to the caller.
     */
    @Override
    public LearnByAnalogyResult learnByAnalogyNew(LearnByAnalogyParam param) {
        LearnByAnalogyResult<QuestionDto> result = null;
        try {
            result = youdaoQuestionService.learnByAnalogy(param);
        } catch (BusinessException e) {
            Logger logger = LoggerFactory.getLogger(SLF4JImpl.class);
            logger.error(e.getMessage());
        }
        if(Util.isEmpty(result)){
            result = new LearnByAnalogyResult();
            result.setSessionId(param.getSessionInfo());
            result.setRecQuestions(new ArrayList());
            result.setUserId(param.getUserInfo());
        }
        return result;
    }

    /**
     * The page's template id is read once and applied to every item, as an empty string when the
     * page or its template is missing. A null or empty list gives the immutable empty list.
     */
    private List<OcrBizDto> getResult(List<PackQuestionDto> list,long pageId) {
        if (Util.isEmpty(list)){
            return Collections.EMPTY_LIST;
        }

        PackPageDetailDto packPageDetailDto = packPageDetailBaseService.get(pageId);

        List<OcrBizDto> result = new ArrayList<>();
        OcrBizDto bizDto = null;
        for (PackQuestionDto packQuestionDto : list){
            bizDto = new OcrBizDto();
            bizDto.setPageId(packQuestionDto.getPageId());
            bizDto.setPackQuestionId(packQuestionDto.getId());
            // Each HTML-escaped &quot; in the stored JSON becomes a single quote before it is
            // returned.
            String extendJson = packQuestionDto.getExtendJson().replaceAll("&quot;","'");
            bizDto.setExtendJson(extendJson);
            bizDto.setQuestionDto(questionBaseService.queryQuestionBaseDto(packQuestionDto.getQuestionId()));
            bizDto.setRelationNumber(countRelationNumber(packQuestionDto.getId(),packQuestionDto.getQuestionId()));
            bizDto.setTemplateId(!Util.isEmpty(packPageDetailDto) && !Util.isEmpty(packPageDetailDto.getTemplateId())
                    ? packPageDetailDto.getTemplateId() : "");
            result.add(bizDto);
        }
        return result;
    }

    /**
     * Adds the relevanceCount of every row that countRelevance returns for the pack question to
     * the relate count of the master question, when that count is positive. Example: rows of 2 and
     * 3 and a relate count of 4 give 9.
     */
    private long countRelationNumber(long ptQuestionId,long masterQuestionId) {
        PackQuestionQueryForm form = new PackQuestionQueryForm();
        form.setId(ptQuestionId);
        List<Map<String, Object>> list = packQuestionRelationBaseService.countRelevance(form);
        long count = 0;
        if(!Util.isEmpty(list)){
            for (Map<String, Object> map : list){
                // The cast needs relevanceCount to be a Long; an Integer or null value would fail
                // here.
                count = count + (long)map.get("relevanceCount");
            }
        }
        PackQuestionRelationListParam packQuestionRelationListParam = new PackQuestionRelationListParam();
        packQuestionRelationListParam.setMasterQuestionId(masterQuestionId);
        RelateCountResultDto relateCountResultDto = packQuestionRelationBizService.countQuestionRelate(packQuestionRelationListParam);
        if(null != relateCountResultDto && relateCountResultDto.count > 0){
            count += relateCountResultDto.getCount();
        }
        return count;
    }

    /**
     * Runs OCR on the page image, saves each recognised question and links it to the page. Returns
     * the stored pack questions, or null when nothing is recognised or no question can be saved.
     */
    public List<PackQuestionDto> ocrImage(OcrForm form){
        String pathUrl = getBase64ImageUrl(form);

        OCRParam ocrParam = new OCRParam();

        // The image is fetched from the protected URL built by getBase64ImageUrl, and its content
        // becomes the OCR param's q.
        ocrParam.setQ(HttpClientUtils.getContent(pathUrl));

        OCRQuestionResult ocrQuestionResult = null;

        try {
            ocrQuestionResult = youdaoQuestionService.ocrImage(ocrParam);
        } catch (BusinessException e) {
            // A failed OCR call is logged and gives an empty list, while no questions recognised
            // gives null; getResult treats both as empty.
            Logger logger = LoggerFactory.getLogger(SLF4JImpl.class);
            logger.error(e.getMessage());
            return Collections.EMPTY_LIST;
        }

        if (Util.isEmpty(ocrQuestionResult) || Util.isEmpty(ocrQuestionResult.getData()) ||
                Util.isEmpty(ocrQuestionResult.getData().getQuestions())){
            return null;
        }

        // The page's template id is written before any question is saved, so it is updated even
        // when every save fails afterwards.
        updateOcrTemplateId(form,ocrQuestionResult);

        ThirdPartyConditionForm thirdPartyConditionForm = getThirdPartyConditionForm(form);

        CqQuestionDto cqQuestionDto = null;

        PackQuestionDto packQuestionAddDto = null;

        List<PackQuestionDto> packQuestionDtos = new ArrayList<>();

        for(ORCQuestion question : ocrQuestionResult.getData().getQuestions()) {
            try {
                cqQuestionDto = youdaoBizQuestionService
                        .saveOCRQuestion(question, thirdPartyConditionForm);
            } catch (BusinessException e) {
                Logger logger = LoggerFactory.getLogger(SLF4JImpl.class);
                logger.error(e.getMessage());
                // A question the service fails to save is logged and skipped, while the rest of
                // the page goes on.
                continue;
            }
            packQuestionAddDto = new PackQuestionDto();
            packQuestionAddDto.setPageId(form.getPageId());
            packQuestionAddDto.setQuestionId(cqQuestionDto.getId());
            packQuestionAddDto.setExtendJson(JsonUtil.toJson(question));
            packQuestionAddDto.setAppId(form.getCurrentAppId());
            packQuestionAddDto.setCreaterId(form.getCurrentUserId());
            // New pack questions start with an inspection ability of 0 and keep the raw recognised
            // question as their extend JSON.
            packQuestionAddDto.setInspectionAbility(0L);
            packQuestionDtos.add(packQuestionAddDto);
        }

        if ( Util.isEmpty(packQuestionDtos)){
            return null;
        }

        return packQuestionBaseService.batchAdd(packQuestionDtos);
    }

    /**
     * Writes only the page id and template id. When the result carries no template id, an empty
     * string is written.
     */
    private void updateOcrTemplateId(OcrForm form,OCRQuestionResult ocrQuestionResult){
        PackPageDetailDto packPageDetailDto = new PackPageDetailDto();
        packPageDetailDto.setId(form.getPageId());
        packPageDetailDto.setTemplateId(!Util.isEmpty(ocrQuestionResult.getData().getTemplateId()) ? ocrQuestionResult.getData().getTemplateId() : "");
        packPageDetailBaseService.update(packPageDetailDto);
    }

    /**
     * Sets the term, the subject and the third-party type constant used by this service. The same
     * form goes to saveOCRQuestion for every question on the page.
     */
    @Override
    public ThirdPartyConditionForm getThirdPartyConditionForm(OcrForm form) {
        ThirdPartyConditionForm thirdPartyConditionForm = new ThirdPartyConditionForm();
        thirdPartyConditionForm.setTermId(form.getTermId());
        thirdPartyConditionForm.setSubjectId(form.getSubjectId());
        thirdPartyConditionForm.setThirdpartyType(ThirdpartTypeEnum.YOUDAO_QUESTION.getIntKey());
        return thirdPartyConditionForm;
    }

    /**
     * The protected download URL is given the ?base64 query before ocrImage fetches it.
     */
    private String getBase64ImageUrl(OcrForm form) {
        return resourceFileService.getProtectDownloadURLString(form.getPath()).concat("?base64");
    }
}
