package com.we.base.organization.service;

import com.we.base.organization.dto.OrganizationDto;

/**
 * Stand-in for the platform's organization service (com.we.base.organization): a small working
 * replacement over the seed data.
 */
public interface IOrganizationBaseService {

    /** The organization (school) of the given id, or null. */
    OrganizationDto get(Long id);

    /** The organization (school) of the given id, or null (the name the callers use). */
    OrganizationDto findByList(Long id);
}
