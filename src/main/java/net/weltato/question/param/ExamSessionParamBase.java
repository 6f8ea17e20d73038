/*
 * Counts the exam sessions of one school, class and subject inside a time window.
 */
package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 考试场次统计参数
 */
@Data
public class ExamSessionParamBase extends BaseParam {
    private Long schoolId;//学校id
    private Long classId;//班级id
    private Long subjectId;//学科id
    /**
     * Both bounds must be sent as a full date and time in this pattern, or binding fails.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date startTime;//开始时间
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endTime;//结束时间
}
