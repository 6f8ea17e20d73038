/*
 * Parameters for adding a report content group; contentConfigId links the group to a content
 * configuration. Every field except classIds is a primitive, so unset numbers arrive as 0.
 * createrId appears only here, not in the update form.
 */
package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import lombok.Data;

/**
 * 新建报告内容组参数
 */
@Data
public class ReportContentGroupAddParam extends BaseParam {
	private long contentConfigId;
	private int rangStart;
	private int rangEnd;
	private String classIds;
	private int sort;
	private int variantQuestionNum;
	private int variantQuestionDifficulty;
	private int classScoreAnalysis;
	private int questionRange;
	private int questionRangType;
	private int questionResolution;
	private int scoringRateStart;
	private int scoringRateEnd;
	private long createrId;
}
