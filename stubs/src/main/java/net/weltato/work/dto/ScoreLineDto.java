package net.weltato.work.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the analytics engine's score lines (excellent / good / pass) of an exam (net.weltato.work).
 */
@Data
public class ScoreLineDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long transcriptId;

    private Long workId;

    private Long classId;

    private Double totalScore;

    /** 85% of the full score. */
    private Double excellentLine;

    /** 70% of the full score. */
    private Double goodLine;

    /** 60% of the full score. */
    private Double passLine;
}
