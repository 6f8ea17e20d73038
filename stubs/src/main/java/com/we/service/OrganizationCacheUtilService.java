package com.we.service;

import com.we.base.organization.dto.OrganizationDto;
import com.we.base.organization.service.IOrganizationBaseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the platform's organization cache (com.we.service): a small working replacement
 * that asks the organization service and keeps each organization found.
 */
@Service
public class OrganizationCacheUtilService {

    @Autowired
    private IOrganizationBaseService organizationBaseService;

    private final Map<Long, OrganizationDto> cache = new ConcurrentHashMap<>();

    /** The organization (school) of the given id, or null when there is no such organization. */
    public OrganizationDto getOrganizationDto(Long organizationId) {
        if (organizationId == null) {
            return null;
        }
        OrganizationDto cached = cache.get(organizationId);
        if (cached == null) {
            cached = organizationBaseService.get(organizationId);
            if (cached != null) {
                cache.put(organizationId, cached);
            }
        }
        return cached;
    }
}
