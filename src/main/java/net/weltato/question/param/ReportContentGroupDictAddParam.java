package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

/**
 * 新建报告内容组字典参数: only named as a type (IReportContentGroupDictBaseService), so it holds nothing.
 */
public class ReportContentGroupDictAddParam extends BaseParam {
}
