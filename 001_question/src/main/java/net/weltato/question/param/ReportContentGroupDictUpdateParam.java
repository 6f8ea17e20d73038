package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import lombok.Data;

/**
 * 修改报告内容组字典参数；为null的字段不修改
 */
@Data
public class ReportContentGroupDictUpdateParam extends BaseParam {
    private Long id;
    private Integer groupCode;//内容组code
    private String groupName;//内容组名称
    private Integer reportType;//报告类型(1适合家长 2全部)
    private Integer sort;//排序
}
