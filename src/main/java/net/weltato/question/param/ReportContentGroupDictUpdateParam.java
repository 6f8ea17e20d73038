package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

/**
 * 修改报告内容组字典参数: only named as a type (IReportContentGroupDictBaseService), so it holds nothing.
 */
public class ReportContentGroupDictUpdateParam extends BaseParam {
}
