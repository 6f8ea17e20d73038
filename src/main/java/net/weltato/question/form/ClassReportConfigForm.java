/*
 * Form for class report configuration: a transcript id, a generation type and the report content
 * groups to include.
 */
package net.weltato.question.form;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import net.weltato.question.dto.ReportClassContentGroupDto;

/**
 * 
 * 班级分析配置
 *
 */
@Data
public class ClassReportConfigForm implements Serializable
{

	private static final long serialVersionUID = -8500533655029169213L;

	/**
	 * 班级各项考试得分统计
	 */
	private long transcriptId;
	
	/**
	 * 配置生成类型
	 */
	private int generateType;

	/**
	 * 报告项
	 */
	private List<ReportClassContentGroupDto> groupList;

}
