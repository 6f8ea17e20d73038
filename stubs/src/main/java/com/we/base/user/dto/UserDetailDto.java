package com.we.base.user.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's user detail record (com.we.base.user): a teacher or student of the seed data.
 */
@Data
public class UserDetailDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String fullName;
    /** "teacher" or "student". */
    private String userType;
    private Long schoolId;
    /** The class of a student. */
    private Long classId;
    private String studentNo;
}
