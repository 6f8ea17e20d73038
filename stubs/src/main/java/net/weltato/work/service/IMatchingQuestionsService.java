package net.weltato.work.service;

import java.util.List;

import net.weltato.common.question.param.ThirdpartyKnowledgeQuestionListForm;
import net.weltato.work.dto.QuestionCommonDetailDto;

/**
 * Stand-in for the platform's question matching service (net.weltato.work).
 */
public interface IMatchingQuestionsService {

    /** The questions whose knowledge points match the key words (and subject, type, difficulty) of the form, one page. */
    List<QuestionCommonDetailDto> qryQuestionByKnowledgeKeyWords(ThirdpartyKnowledgeQuestionListForm form);

    /** The other questions that share a knowledge point with this question. */
    List<QuestionCommonDetailDto> qryRelateQuestions(long questionId);
}
