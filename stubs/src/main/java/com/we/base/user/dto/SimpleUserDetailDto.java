package com.we.base.user.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's short user record (com.we.base.user): a student of a class.
 */
@Data
public class SimpleUserDetailDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long userId;
    private String fullName;
}
