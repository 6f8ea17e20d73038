package net.weltato.common.question.param;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's question-ability relation add param (net.weltato.common.question).
 */
@Data
public class QuestionAbilityRelateAddParam implements Serializable {
    private Long questionId;
    private Long abilityId;
    private Integer source;
}
