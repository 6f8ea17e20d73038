package com.we.biz.basedata.service;

import com.we.biz.basedata.dto.ClassDetailBizDto;

/**
 * Stand-in for the platform's class business service (com.we.biz.basedata): a small working
 * replacement over the seed data.
 */
public interface IClassBizService {

    /** The details of the given class, or null when there is no such class. */
    ClassDetailBizDto detail(Long classId);
}
