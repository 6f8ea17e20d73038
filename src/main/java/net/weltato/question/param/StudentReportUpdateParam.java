/*
 * id picks the report; status, fileName and docName are the same three values that
 * updateCallBackStatus writes from a callback.
 */
package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import lombok.Data;

/**
 * 修改学生报告参数；为null的字段不修改
 */
@Data
public class StudentReportUpdateParam extends BaseParam {
    private Long id;
    private String fileName;//pdf名称
    private String docName;//doc名称
    private Integer status;//状态
}
