package com.we.base.classes.service;

import com.we.base.classes.dto.ClassDto;

import java.util.List;

/**
 * Stand-in for the platform's class service (com.we.base.classes): a small working replacement
 * over the seed data.
 */
public interface IClassBaseService {

    /** The class of the given id, or null. */
    ClassDto get(Long id);

    /** The classes of the given ids that exist, in the order of the ids. */
    List<ClassDto> list(List<Long> ids);
}
