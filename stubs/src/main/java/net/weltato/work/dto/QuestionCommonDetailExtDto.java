package net.weltato.work.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Stand-in for the platform's question detail within one class's report (net.weltato.work).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class QuestionCommonDetailExtDto extends QuestionCommonDetailDto {

    private static final long serialVersionUID = 1L;

    private Long classId;

    private Long transcriptId;

    /** Share of the full score the class gained, 0..1. */
    private Double classScoringRate;
}
