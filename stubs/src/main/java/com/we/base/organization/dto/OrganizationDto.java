package com.we.base.organization.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's organization record (com.we.base.organization): a school, as served from the seed data.
 */
@Data
public class OrganizationDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
}
