package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

/**
 * 修改班级报告参数: only named as a type (IClassReportBaseService), so it holds nothing.
 */
public class ClassReportUpdateParam extends BaseParam {
}
