package com.we.base.classes.service;

import com.we.base.classes.dto.ClassDto;
import com.we.stub.SeedData;

import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for the platform's class service (com.we.base.classes): a small working replacement
 * over the seed data (section "classes").
 */
@Service
public class ClassBaseService implements IClassBaseService {

    private final List<SeedClass> classes = SeedData.list("classes", SeedClass.class);

    @Override
    public ClassDto get(Long id) {
        return classes.stream().filter(c -> Objects.equals(c.id, id)).findFirst().map(this::toDto).orElse(null);
    }

    @Override
    public List<ClassDto> list(List<Long> ids) {
        List<ClassDto> result = new ArrayList<>();
        if (ids != null) {
            for (Long id : ids) {
                ClassDto dto = get(id);
                if (dto != null) {
                    result.add(dto);
                }
            }
        }
        return result;
    }

    private ClassDto toDto(SeedClass c) {
        ClassDto dto = new ClassDto();
        dto.setId(c.id);
        dto.setName(c.name);
        dto.setOrganizationId(c.schoolId);
        return dto;
    }

    /** A class as written in the seed data. */
    private static class SeedClass {
        public Long id;
        public String name;
        public Long schoolId;
    }
}
