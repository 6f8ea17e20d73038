package com.we.base.release.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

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
    /** The student's class (the receiver of the release). */
    private Long receiverId;
    /** The released object (the work). */
    private Long objectId;
    /** See AssignmentSheetStudentStateEnum. */
    private Integer state;
    private Date createTime;
    private Boolean deleteMark;
}
