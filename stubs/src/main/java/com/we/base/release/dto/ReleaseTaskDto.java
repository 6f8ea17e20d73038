package com.we.base.release.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's release task record (com.we.base.release): one student's task of a release.
 */
@Data
public class ReleaseTaskDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long releaseId;
    /** The student. */
    private Long userId;
    /** See AssignmentSheetStudentStateEnum. */
    private Integer state;
    private Boolean deleteMark;
}
