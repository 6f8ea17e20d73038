package com.we.base.subject.service;

import com.we.base.subject.dto.SubjectDto;
import com.we.base.subject.param.SubjectGetByNameParam;
import com.we.stub.SeedData;

import org.springframework.stereotype.Service;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Stand-in for the platform's subject service (com.we.base.subject): a small working replacement
 * over the seed data (section "subjects").
 */
@Service
public class SubjectBaseService implements ISubjectBaseService {

    private final List<SubjectDto> subjects = SeedData.list("subjects", SubjectDto.class);

    @Override
    public SubjectDto get(Long id) {
        return subjects.stream().filter(s -> Objects.equals(s.getId(), id)).findFirst().map(this::copy).orElse(null);
    }

    @Override
    public List<SubjectDto> findAll() {
        return subjects.stream().map(this::copy).collect(Collectors.toList());
    }

    @Override
    public List<SubjectDto> getByName(SubjectGetByNameParam param) {
        String name = param == null ? null : param.getName();
        return subjects.stream().filter(s -> name != null && name.trim().equals(s.getName()))
                .map(this::copy).collect(Collectors.toList());
    }

    private SubjectDto copy(SubjectDto s) {
        SubjectDto c = new SubjectDto();
        c.setId(s.getId());
        c.setName(s.getName());
        return c;
    }
}
