package net.weltato.work.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the analytics engine's score of one class in an exam (net.weltato.work).
 */
@Data
public class ClassScoreDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long classId;
}
