package com.we.base.organization.service;

import com.we.base.organization.dto.OrganizationDto;
import com.we.stub.SeedData;

import org.springframework.stereotype.Service;

import java.util.List;
import java.util.Objects;

/**
 * Stand-in for the platform's organization service (com.we.base.organization): a small working
 * replacement over the seed data (section "schools").
 */
@Service
public class OrganizationBaseService implements IOrganizationBaseService {

    private final List<OrganizationDto> schools = SeedData.list("schools", OrganizationDto.class);

    @Override
    public OrganizationDto get(Long id) {
        return schools.stream().filter(o -> Objects.equals(o.getId(), id)).findFirst().map(o -> {
            OrganizationDto c = new OrganizationDto();
            c.setId(o.getId());
            c.setName(o.getName());
            return c;
        }).orElse(null);
    }

    @Override
    public OrganizationDto findByList(Long id) {
        return get(id);
    }
}
