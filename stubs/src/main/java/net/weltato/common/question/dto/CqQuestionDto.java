package net.weltato.common.question.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's common question record (net.weltato.common.question): the base
 * row of a question in the shared question bank.
 */
@Data
public class CqQuestionDto implements Serializable {
    private Long id;
    private long subjectId;
    private Long termId;
    private Long gradeId;
    /** The stem. */
    private String content;
    private int questionType;
    /** Difficulty 1 (easiest) to 5 (hardest), as QuestionDiffEnum codes. */
    private int difficulty;
    private Double score;
    /** Where the question comes from (ThirdpartTypeEnum key, 0 for the platform's own). */
    private int thirdpartyType;
    private String thirdPartyId;
}
