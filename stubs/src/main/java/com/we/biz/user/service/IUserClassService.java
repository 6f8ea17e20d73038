package com.we.biz.user.service;

import com.we.base.user.dto.SimpleUserDetailDto;

import java.util.List;

/**
 * Stand-in for the platform's user-class service (com.we.biz.user): a small working replacement
 * over the seed data.
 */
public interface IUserClassService {

    /** The students of a class, by student number. */
    List<SimpleUserDetailDto> list4SimpleStudentDto(Long classId);
}
