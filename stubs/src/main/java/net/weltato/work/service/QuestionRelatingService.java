package net.weltato.work.service;

import com.we.core.db.page.Page;
import com.we.core.web.PageArgumentResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.weltato.common.question.dto.QuestionAbilityRelateDto;
import net.weltato.common.question.param.QuestionAbilityRelateParam;
import net.weltato.common.question.service.IQuestionAbilityRelateBaseService;
import net.weltato.common.question.service.QuestionSeeds;
import net.weltato.integration.dto.CqiKnowledgeRelateDto;
import net.weltato.integration.dto.ThirdpartyKnowledgeDto;
import net.weltato.integration.enums.ThirdpartTypeEnum;
import net.weltato.integration.service.ICqiKnowledgeRelateBaseService;
import net.weltato.integration.service.IThirdpartyKnowledgeBaseService;
import net.weltato.work.dto.QuestionCommonDetailDto;
import net.weltato.work.param.QuestionRelatingParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's service that reads the questions of works (net.weltato.work): a small
 * working replacement over the seed works and questions, the knowledge relations kept by
 * ICqiKnowledgeRelateBaseService and the ability relations kept by IQuestionAbilityRelateBaseService.
 */
@Service
public class QuestionRelatingService implements IQuestionRelatingService {

    @Autowired
    private WorkQuestionStore workQuestionStore;

    @Autowired
    private QuestionBizService questionBizService;

    @Autowired
    private ICqiKnowledgeRelateBaseService cqiKnowledgeRelateBaseService;

    @Autowired
    private IThirdpartyKnowledgeBaseService thirdpartyKnowledgeBaseService;

    @Autowired
    private IQuestionAbilityRelateBaseService questionAbilityRelateBaseService;

    @Override
    public List<QuestionCommonDetailDto> getQuestionListByWorkId(long workId) {
        List<QuestionCommonDetailDto> list = new ArrayList<>();
        for (WorkQuestionStore.SeedWorkQuestion workQuestion : workQuestionStore.workQuestions(workId)) {
            QuestionCommonDetailDto dto = questionBizService.detail(workQuestion.getQuestionId());
            if (dto == null) {
                continue;
            }
            dto.setWorkId(workId);
            dto.setOrderNumber(workQuestion.getOrderNumber() == null ? 0 : workQuestion.getOrderNumber());
            if (workQuestion.getScore() != null) {
                dto.setScore(workQuestion.getScore());
            }
            list.add(dto);
        }
        return list;
    }

    @Override
    public List<QuestionCommonDetailDto> getCutQuestionListByWorkId(Long workId, Page page) {
        List<QuestionCommonDetailDto> all = workId == null ? new ArrayList<>() : getQuestionListByWorkId(workId);
        return page(all, page);
    }

    /** The rows of the page (all rows without a page or with a size of 0 or less); sets the page's total. */
    private static List<QuestionCommonDetailDto> page(List<QuestionCommonDetailDto> all, Page page) {
        if (page == null) {
            return all;
        }
        page.setTotalCount(all.size());
        if (page.getPageSize() <= 0) {
            return all;
        }
        int from = Math.min((page.getCurrentPage() - 1) * page.getPageSize(), all.size());
        int to = Math.min(from + page.getPageSize(), all.size());
        return new ArrayList<>(all.subList(from, to));
    }

    @Override
    public Map<String, Object> getKAMLByQuestionId(int thirdpartyType, List<Long> questionIds) {
        Map<String, Object> map = new HashMap<>();
        List<CqiKnowledgeRelateDto> knowledge = new ArrayList<>();
        if (questionIds != null) {
            for (Long questionId : questionIds) {
                knowledge.addAll(withKnowledge(cqiKnowledgeRelateBaseService.listByQuestionId(questionId), 0));
            }
        }
        map.put("thirdpartyKnowledge", knowledge);

        List<QuestionAbilityRelateDto> ability = new ArrayList<>();
        if (questionIds != null && !questionIds.isEmpty()) {
            QuestionAbilityRelateParam param = new QuestionAbilityRelateParam();
            param.setQuestionIdList(questionIds);
            param.setSource(thirdpartyType);
            ability = questionAbilityRelateBaseService.listAllByArbitrarilyParameters(param);
        }
        map.put("ability", ability);
        return map;
    }

    @Override
    public List<CqiKnowledgeRelateDto> getThirdpartyKnowledges(Long questionId, Integer thirdpartyType, long subjectId) {
        return withKnowledge(cqiKnowledgeRelateBaseService.listByQuestionId(questionId), subjectId);
    }

    /** Fills in the knowledge point of each relation; relations whose point is of another subject are dropped. */
    private List<CqiKnowledgeRelateDto> withKnowledge(List<CqiKnowledgeRelateDto> relates, long subjectId) {
        List<CqiKnowledgeRelateDto> result = new ArrayList<>();
        for (CqiKnowledgeRelateDto relate : relates) {
            List<ThirdpartyKnowledgeDto> knowledge = thirdpartyKnowledgeBaseService.listByIds(Collections.singletonList(relate.getThirdpartyId()));
            ThirdpartyKnowledgeDto point = knowledge.isEmpty() ? null : knowledge.get(0);
            if (subjectId > 0 && point != null && point.getSubjectId() > 0 && point.getSubjectId() != subjectId) {
                continue;
            }
            relate.setThirdknowledgeDto(point);
            if (relate.getThirdpartyType() == ThirdpartTypeEnum.JYEOO_QUESTION.getIntKey()) {
                relate.setThirdknowledgeDtoJyeoo(point);
            }
            result.add(relate);
        }
        return result;
    }

    @Override
    public List<QuestionCommonDetailDto> getQuestionListByKAML(QuestionRelatingParam param) {
        QuestionRelatingParam p = param == null ? new QuestionRelatingParam() : param;
        Set<Long> knowledgeIds = ids(p.getKnowledgeIds());
        Set<Long> abilityIds = ids(p.getAbilityIds());
        Set<Long> inWork = p.getWorkId() == null ? Collections.emptySet()
                : workQuestionStore.workQuestions(p.getWorkId()).stream().map(WorkQuestionStore.SeedWorkQuestion::getQuestionId).collect(Collectors.toSet());
        List<QuestionCommonDetailDto> list = new ArrayList<>();
        for (QuestionSeeds.Question question : workQuestionStore.questions()) {
            if (inWork.contains(question.getId())) {
                continue;
            }
            if (!abilityIds.isEmpty() && question.getAbilityIds().stream().noneMatch(abilityIds::contains)) {
                continue;
            }
            QuestionCommonDetailDto dto = questionBizService.detail(question.getId());
            if (dto == null) {
                continue;
            }
            if (p.getSubjectId() != null && p.getSubjectId() > 0 && dto.getSubjectId() != p.getSubjectId()) {
                continue;
            }
            if (p.getQuestionType() != null && dto.getQuestionType() != p.getQuestionType()) {
                continue;
            }
            if (p.getDifficulty() != null && dto.getDifficulty() != p.getDifficulty()) {
                continue;
            }
            if (!knowledgeIds.isEmpty() && dto.getKnowledgeIds().stream().noneMatch(knowledgeIds::contains)) {
                continue;
            }
            if (p.getKeyword() != null && !p.getKeyword().isEmpty()
                    && (dto.getContent() == null || !dto.getContent().contains(p.getKeyword()))) {
                continue;
            }
            list.add(dto);
        }
        // paged like the platform's list: by the Page the web layer bound for this request, if any
        return page(list, PageArgumentResolver.currentPage());
    }

    private static Set<Long> ids(String text) {
        if (text == null || text.trim().isEmpty()) {
            return Collections.emptySet();
        }
        return Arrays.stream(text.split(",")).map(String::trim).filter(s -> s.matches("\\d+"))
                .map(Long::valueOf).collect(Collectors.toSet());
    }
}
