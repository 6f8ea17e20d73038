package com.we.biz.basedata.service;

import com.we.biz.user.dto.SchoolInfoDto;

/**
 * Stand-in for the platform's organization business service (com.we.biz.basedata): a small
 * working replacement over the seed data.
 */
public interface IOrganizationBizService {

    /** The school of the given id, or null when there is no such school. */
    SchoolInfoDto detail(Long schoolId);
}
