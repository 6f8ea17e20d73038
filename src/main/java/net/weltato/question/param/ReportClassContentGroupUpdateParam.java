package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

/**
 * 修改班级报告内容组参数: only named as a type (IReportClassContentGroupBaseService), so it holds nothing.
 */
public class ReportClassContentGroupUpdateParam extends BaseParam {
}
