/*
 * Holds the same values as ReportContentGroupAddParam, plus id to pick the group, but without
 * createrId. Every number is boxed here, so the add form's default of 0 has no counterpart; an
 * unset field is null and can be told apart from a real 0.
 */
package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import lombok.Data;

/**
 * 修改报告内容组参数；为null的字段不修改
 */
@Data
public class ReportContentGroupUpdateParam extends BaseParam {
	private Long id;
	private Long contentConfigId;
	private Integer rangStart;
	private Integer rangEnd;
	private String classIds;
	private Integer sort;
	private Integer variantQuestionNum;
	private Integer variantQuestionDifficulty;
	private Integer classScoreAnalysis;
	private Integer questionRange;
	private Integer questionRangType;
	private Integer questionResolution;
	private Integer scoringRateStart;
	private Integer scoringRateEnd;
}
