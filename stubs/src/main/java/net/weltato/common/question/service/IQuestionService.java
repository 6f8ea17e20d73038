package net.weltato.common.question.service;

import net.weltato.common.question.dto.QuestionDetailDto;

/**
 * Stand-in for the platform's question service interface (net.weltato.common.question); its bean
 * is QuestionBaseService ("questionBaseService").
 */
public interface IQuestionService {

    /** The question with this id, with answer and analysis when withAnswer is set; null if unknown. */
    QuestionDetailDto getQuestion(Long questionId, boolean withAnswer);
}
