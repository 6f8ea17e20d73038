/*
 * All fields are primitives, so any value a caller leaves unset arrives as 0 rather than null.
 */
package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import lombok.Data;

/**
 * 新建报告内容配置参数
 */
@Data
public class ReportContentConfigAddParam extends BaseParam {
    private long transcriptId;//成绩单id
    private int reportType;//报告类型(1适合家长 2全部)
    private int generateType;//生成方式(1使用模板2自定义)
    private long contentGroupId;//内容组id
}
