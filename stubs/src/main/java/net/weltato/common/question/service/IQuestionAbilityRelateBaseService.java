package net.weltato.common.question.service;

import net.weltato.common.question.dto.QuestionAbilityRelateDto;
import net.weltato.common.question.param.QuestionAbilityRelateAddParam;
import net.weltato.common.question.param.QuestionAbilityRelateParam;

import java.util.List;

/**
 * Stand-in for the platform's question-ability relation service (net.weltato.common.question).
 */
public interface IQuestionAbilityRelateBaseService {

    /** Removes every ability relation of the question; returns how many were removed. */
    int deleteByQuestion(Long questionId);

    /** Stores the relations and returns them with their ids. */
    List<QuestionAbilityRelateDto> addBatch(List<QuestionAbilityRelateAddParam> list);

    /** The relations matching every field of the param that is set. */
    List<QuestionAbilityRelateDto> listAllByArbitrarilyParameters(QuestionAbilityRelateParam param);
}
