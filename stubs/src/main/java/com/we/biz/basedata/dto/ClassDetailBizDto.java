package com.we.biz.basedata.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's class detail (com.we.biz.basedata): the name of a class.
 */
@Data
public class ClassDetailBizDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
}
