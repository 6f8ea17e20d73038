package net.weltato.work.service;

import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

import net.weltato.integration.dto.CqiKnowledgeRelateDto;
import net.weltato.work.dto.QuestionCommonDetailDto;
import net.weltato.work.param.QuestionRelatingParam;

/**
 * Stand-in for the platform's service that reads the questions of works with their knowledge points and
 * abilities (net.weltato.work).
 */
public interface IQuestionRelatingService {

    /** The questions of a work in order, each with its order number and score in the work. */
    List<QuestionCommonDetailDto> getQuestionListByWorkId(long workId);

    /** One page of the questions of a work; the page gets the total count. */
    List<QuestionCommonDetailDto> getCutQuestionListByWorkId(Long workId, Page page);

    /**
     * The knowledge points ("thirdpartyKnowledge": List of CqiKnowledgeRelateDto) and abilities
     * ("ability": List of QuestionAbilityRelateDto) of these questions.
     */
    Map<String, Object> getKAMLByQuestionId(int thirdpartyType, List<Long> questionIds);

    /** The knowledge relations of a question with their knowledge points, those of the subject only (any subject when 0). */
    List<CqiKnowledgeRelateDto> getThirdpartyKnowledges(Long questionId, Integer thirdpartyType, long subjectId);

    /** The questions matching the knowledge points, abilities, subject, type and difficulty asked. */
    List<QuestionCommonDetailDto> getQuestionListByKAML(QuestionRelatingParam param);
}
