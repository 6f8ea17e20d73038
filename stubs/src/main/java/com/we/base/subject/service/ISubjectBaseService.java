package com.we.base.subject.service;

import com.we.base.subject.dto.SubjectDto;
import com.we.base.subject.param.SubjectGetByNameParam;

import java.util.List;

/**
 * Stand-in for the platform's subject service (com.we.base.subject): a small working replacement
 * over the seed data.
 */
public interface ISubjectBaseService {

    /** The subject of the given id, or null. */
    SubjectDto get(Long id);

    /** All subjects. */
    List<SubjectDto> findAll();

    /** The subjects of the given name. */
    List<SubjectDto> getByName(SubjectGetByNameParam param);
}
