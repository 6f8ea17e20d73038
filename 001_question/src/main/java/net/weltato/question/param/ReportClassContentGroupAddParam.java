package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import lombok.Data;

/**
 * 新建班级报告内容组参数
 */
@Data
public class ReportClassContentGroupAddParam extends BaseParam {
	private long contentConfigId;
	private int sort;
	private String classIds;
	private int questionHandout;
	private int variantQuestionHandout;
	private int scoringRateStart;
	private int scoringRateEnd;
	private int wrongQuestionExercise;
	private int variantQuestionNum;
	private int variantQuestionDifficulty;
	private long createrId;
	private long appId;
}
