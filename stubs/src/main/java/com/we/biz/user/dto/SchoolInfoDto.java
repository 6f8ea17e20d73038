package com.we.biz.user.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's school info (com.we.biz.user), as served from the seed data.
 */
@Data
public class SchoolInfoDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
}
