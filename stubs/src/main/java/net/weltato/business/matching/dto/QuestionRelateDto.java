package net.weltato.business.matching.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's work-question relation (net.weltato.business.matching): a question
 * placed in a work, with its order number in the work, its full score and its practice score.
 */
@Data
public class QuestionRelateDto implements Serializable {
    private Long workId;
    private Long questionId;
    private Integer orderQuestionNo;
    private String questionNo;
    private Integer thirdpartyType;
    private Double score;
    private Double lxScore;
}
