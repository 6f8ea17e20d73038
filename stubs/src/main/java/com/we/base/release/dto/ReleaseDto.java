package com.we.base.release.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * Stand-in for the platform's release record (com.we.base.release): one work released by a teacher to one class.
 */
@Data
public class ReleaseDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    /** The released object (the work). */
    private Long objectId;
    /** See ObjectTypeEnum. */
    private Integer objectType;
    /** See ModuleTypeEnum. */
    private Integer moduleType;
    /** The receiving class. */
    private Long receiverId;
    /** The teacher who released. */
    private Long senderId;
    private Long termId;
    private Long subjectId;
    private String name;
    private Date releaseTime;
    private Boolean deleteMark;
}
