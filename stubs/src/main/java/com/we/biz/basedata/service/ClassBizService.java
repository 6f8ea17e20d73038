package com.we.biz.basedata.service;

import com.we.base.classes.dto.ClassDto;
import com.we.base.classes.service.IClassBaseService;
import com.we.biz.basedata.dto.ClassDetailBizDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's class business service (com.we.biz.basedata): a small working
 * replacement that answers from the seed data's class.
 */
@Service
public class ClassBizService implements IClassBizService {

    @Autowired
    private IClassBaseService classBaseService;

    @Override
    public ClassDetailBizDto detail(Long classId) {
        ClassDto classDto = classBaseService.get(classId);
        if (classDto == null) {
            return null;
        }
        ClassDetailBizDto dto = new ClassDetailBizDto();
        dto.setName(classDto.getName());
        return dto;
    }
}
