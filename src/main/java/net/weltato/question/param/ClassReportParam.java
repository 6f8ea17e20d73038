package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import lombok.Data;

/**
 * 学生作答报告查询参数（成绩单、题包、班级）
 */
@Data
public class ClassReportParam extends BaseParam {
    /**
     * Every field is boxed, so each one can be left null on its own.
     */
    private Long transcriptId;//成绩单id
    private Long packId;//题包id
    /**
     * One class id or several joined by commas.
     */
    private String classId;//班级id
    private Long studentId;//学生id
    private Integer status;//报告状态
}
