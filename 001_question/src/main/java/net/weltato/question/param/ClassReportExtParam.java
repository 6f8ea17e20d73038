package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import lombok.Data;

/**
 * 班级报告按得分率取题参数
 */
@Data
public class ClassReportExtParam extends BaseParam {
    private long transcriptId;//成绩单id
    private long packId;//题包id
    private long classId;//班级id
    private int scoringRateStart;//得分率起
    private int scoringRateEnd;//得分率止
    private int requireSubjectType;//题目类型
}
