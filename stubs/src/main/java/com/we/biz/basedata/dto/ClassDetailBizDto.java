package com.we.biz.basedata.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's class detail (com.we.biz.basedata): a class with its school and student count.
 */
@Data
public class ClassDetailBizDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private Long schoolId;
    private Integer grade;
    private String gradeName;
    private Integer studentCount;
}
