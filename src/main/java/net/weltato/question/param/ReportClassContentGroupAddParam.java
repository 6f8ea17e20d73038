package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

/**
 * 新建班级报告内容组参数: only named as a type (IReportClassContentGroupBaseService), so it holds nothing.
 */
public class ReportClassContentGroupAddParam extends BaseParam {
}
