package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import lombok.Data;

/**
 * 学生报告查询参数；为null的字段不作为条件
 */
@Data
public class StudentReportSearchParam extends BaseParam {
    private Long id;
    private Long packId;//题包id
    private Long transcriptId;//成绩单id
    private Long classId;//班级id
    private Long studentId;//学生id
    private Integer status;//状态
}
