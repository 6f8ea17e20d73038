package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

/**
 * 班级报告按得分率取题参数: only named as a type (IClassReportProcessService), so it holds nothing.
 */
public class ClassReportExtParam extends BaseParam {
}
