package com.we.base.classes.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's class record (com.we.base.classes): a class of a school, as served from the seed data.
 */
@Data
public class ClassDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    /** The school (organization) the class belongs to. */
    private Long organizationId;
}
