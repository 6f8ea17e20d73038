package com.we.base.term.service;

import com.we.base.term.dto.TermDto;
import com.we.base.term.params.TermGetByNameParam;
import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the platform's term service (com.we.base.term): a small working replacement over
 * the seed data.
 */
public interface ITermBaseService {

    /** The term of the given id, or null. */
    TermDto get(Long id);

    /** The terms whose fields equal the given conditions ("id", "name"); no condition gives all terms. */
    List<TermDto> list(Map<String, Object> conditions, Page page);

    /** The terms of the given name. */
    List<TermDto> getByName(TermGetByNameParam param);
}
