package net.weltato.question.dto;

import java.io.Serializable;

/**
 * 按内容组分组的班级报告: only named as a type (ClassReportListDto), so it holds nothing.
 */
public class ClassReportGroupDto implements Serializable {
}
