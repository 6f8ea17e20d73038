package net.weltato.work.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the analytics engine's multi-dimension analysis of one class (net.weltato.work).
 */
@Data
public class ClassScoreAnalysisDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long transcriptId;

    private Long classId;

    private ScoreAnalysisInfoDto basicInfo;

    private ScoreLineDto scoreLine;
}
