package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import lombok.Data;

/**
 * 修改班级报告内容组参数；为null的字段不修改
 */
@Data
public class ReportClassContentGroupUpdateParam extends BaseParam {
	private Long id;
	private Long contentConfigId;
	private Integer sort;
	private String classIds;
	private Integer questionHandout;
	private Integer variantQuestionHandout;
	private Integer scoringRateStart;
	private Integer scoringRateEnd;
	private Integer wrongQuestionExercise;
	private Integer variantQuestionNum;
	private Integer variantQuestionDifficulty;
}
