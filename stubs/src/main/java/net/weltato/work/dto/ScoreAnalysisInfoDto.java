package net.weltato.work.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Stand-in for the analytics engine's basic score info of an exam (net.weltato.work).
 */
@Data
public class ScoreAnalysisInfoDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Long> classIds;

    private int classCount;

    /** Full score of the work. */
    private Double totalScore;
}
