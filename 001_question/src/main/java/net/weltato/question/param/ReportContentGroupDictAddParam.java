package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import lombok.Data;

/**
 * 新建报告内容组字典参数
 */
@Data
public class ReportContentGroupDictAddParam extends BaseParam {
    private int groupCode;//内容组code
    private String groupName;//内容组名称
    private int reportType;//报告类型(1适合家长 2全部)
    private int sort;//排序
    private long createrId;
    private long appId;
}
