package com.we.base.subject.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's subject record (com.we.base.subject), as served from the seed data.
 */
@Data
public class SubjectDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
}
