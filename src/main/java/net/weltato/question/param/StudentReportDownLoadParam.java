/*
 * ids picks single student reports, while transcriptId and classId are boxed, so a caller may
 * leave either one null.
 */
package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import java.util.List;

import lombok.Data;

/**
 * 下载学生报告参数：成绩单、班级及选中的学生报告
 */
@Data
public class StudentReportDownLoadParam extends BaseParam {
    private Long transcriptId;//成绩单id
    private Long classId;//班级id
    private List<Long> ids;//选中的学生报告id
}
