/*
 * Selects the most recent exams of one school, class and subject; size caps how many are returned.
 */
package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import lombok.Data;

/**
 * 最近考试查询参数
 */
@Data
public class ExamByLatestParamBase extends BaseParam {
    private Long schoolId;//学校id
    private Long classId;//班级id
    private Long subjectId;//学科id
    private Integer size;//取最近的几次考试
}
