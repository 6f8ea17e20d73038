package com.we.biz.basedata.service;

import com.we.base.classes.dto.ClassDto;
import com.we.base.classes.service.IClassBaseService;
import com.we.biz.basedata.dto.ClassDetailBizDto;
import com.we.biz.user.service.IUserClassService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's class business service (com.we.biz.basedata): a small working
 * replacement that joins the seed data's class with the number of its students.
 */
@Service
public class ClassBizService implements IClassBizService {

    @Autowired
    private IClassBaseService classBaseService;
    @Autowired
    private IUserClassService userClassService;

    @Override
    public ClassDetailBizDto detail(Long classId) {
        ClassDto classDto = classBaseService.get(classId);
        if (classDto == null) {
            return null;
        }
        ClassDetailBizDto dto = new ClassDetailBizDto();
        dto.setId(classDto.getId());
        dto.setName(classDto.getName());
        dto.setSchoolId(classDto.getOrganizationId());
        dto.setGrade(classDto.getGrade());
        dto.setGradeName(classDto.getGradeName());
        dto.setStudentCount(userClassService.list4SimpleStudentDto(classId).size());
        return dto;
    }
}
