package net.weltato.work.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the analytics engine's score lines (excellent / pass) of an exam (net.weltato.work).
 */
@Data
public class ScoreLineDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 85% of the full score. */
    private Double excellentLine;

    /** 60% of the full score. */
    private Double passLine;
}
