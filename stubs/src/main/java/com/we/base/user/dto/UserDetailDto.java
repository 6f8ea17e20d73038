package com.we.base.user.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's user detail record (com.we.base.user): a teacher or student of the seed data.
 */
@Data
public class UserDetailDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fullName;
}
