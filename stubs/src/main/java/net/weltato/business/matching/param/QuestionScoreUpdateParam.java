package net.weltato.business.matching.param;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's question score update (net.weltato.business.matching): the new full
 * score of a question in a work.
 */
@Data
public class QuestionScoreUpdateParam implements Serializable {
    private Long workId;
    private Long questionId;
    private Double score;
}
