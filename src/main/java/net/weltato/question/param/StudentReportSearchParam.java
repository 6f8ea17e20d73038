/*
 * Holds only a report id and a status, both boxed so either may be null.
 */
package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import lombok.Data;

/**
 * 学生报告状态修改参数 (update-status)：报告id及新状态
 */
@Data
public class StudentReportSearchParam extends BaseParam {
    private Long id;
    private Integer status;//状态
}
