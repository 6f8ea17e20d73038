package com.we.biz.basedata.service;

import com.we.base.organization.dto.OrganizationDto;
import com.we.base.organization.service.IOrganizationBaseService;
import com.we.biz.user.dto.SchoolInfoDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's organization business service (com.we.biz.basedata): a small
 * working replacement that answers from the seed data's schools.
 */
@Service
public class OrganizationBizService implements IOrganizationBizService {

    @Autowired
    private IOrganizationBaseService organizationBaseService;

    @Override
    public SchoolInfoDto detail(Long schoolId) {
        OrganizationDto organization = organizationBaseService.get(schoolId);
        if (organization == null) {
            return null;
        }
        SchoolInfoDto dto = new SchoolInfoDto();
        dto.setName(organization.getName());
        return dto;
    }
}
