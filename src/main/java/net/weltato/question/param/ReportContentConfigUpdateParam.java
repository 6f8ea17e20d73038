/*
 * Holds the same fields as ReportContentConfigAddParam, but boxed, plus id, which picks the
 * configuration row the non-null values apply to.
 */
package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import lombok.Data;

/**
 * 修改报告内容配置参数；为null的字段不修改
 */
@Data
public class ReportContentConfigUpdateParam extends BaseParam {
    private Long id;
    private Long transcriptId;//成绩单id
    private Integer reportType;//报告类型(1适合家长 2全部)
    private Integer generateType;//生成方式(1使用模板2自定义)
    private Long contentGroupId;//内容组id
}
