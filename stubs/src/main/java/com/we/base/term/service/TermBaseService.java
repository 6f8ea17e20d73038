package com.we.base.term.service;

import com.we.base.term.dto.TermDto;
import com.we.base.term.params.TermGetByNameParam;
import com.we.core.db.page.Page;
import com.we.stub.SeedData;

import org.springframework.stereotype.Service;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Stand-in for the platform's term service (com.we.base.term): a small working replacement over
 * the seed data (section "terms").
 */
@Service
public class TermBaseService implements ITermBaseService {

    private final List<TermDto> terms = SeedData.list("terms", TermDto.class);

    @Override
    public TermDto get(Long id) {
        return terms.stream().filter(t -> Objects.equals(t.getId(), id)).findFirst().map(this::copy).orElse(null);
    }

    @Override
    public List<TermDto> list(Map<String, Object> conditions, Page page) {
        Object id = conditions == null ? null : conditions.get("id");
        Object name = conditions == null ? null : conditions.get("name");
        return terms.stream()
                .filter(t -> id == null || String.valueOf(t.getId()).equals(String.valueOf(id)))
                .filter(t -> name == null || Objects.equals(t.getName(), String.valueOf(name)))
                .map(this::copy).collect(Collectors.toList());
    }

    @Override
    public List<TermDto> getByName(TermGetByNameParam param) {
        String name = param == null ? null : param.getName();
        return terms.stream().filter(t -> name != null && name.trim().equals(t.getName()))
                .map(this::copy).collect(Collectors.toList());
    }

    private TermDto copy(TermDto t) {
        TermDto c = new TermDto();
        c.setId(t.getId());
        c.setName(t.getName());
        return c;
    }
}
