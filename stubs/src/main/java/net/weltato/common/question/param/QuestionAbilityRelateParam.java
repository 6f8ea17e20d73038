package net.weltato.common.question.param;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the platform's question-ability relation query (net.weltato.common.question): every
 * field that is set narrows the result; type is the ability's AbilityMethodTypeEnum key.
 */
@Data
public class QuestionAbilityRelateParam implements Serializable {
    private Long questionId;
    private List<Long> questionIdList;
    private Integer source;
    private Integer type;
}
