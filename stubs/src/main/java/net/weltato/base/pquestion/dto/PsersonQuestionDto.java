package net.weltato.base.pquestion.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's personal question (net.weltato.base.pquestion): a question of a
 * teacher's own bank, e.g. one cut from the image of a work.
 */
@Data
public class PsersonQuestionDto implements Serializable {
    private Long id;
    private Long createrId;
    private Long subjectId;
    private Long termId;
    /** The work the question belongs to, if any. */
    private Long workId;
    private String content;
    private String imagePath;
    private String answer;
    private String analysis;
    private Integer questionType;
    /** Difficulty as a QuestionDiffEnum code ("1" easiest to "5" hardest). */
    private String diffCode;
    private Double score;
}
