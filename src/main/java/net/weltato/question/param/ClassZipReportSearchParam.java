/*
 * Looks up class zip records by any mix of transcript, pack and class.
 */
package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import lombok.Data;

/**
 * 班级报告压缩包查询参数；为null的字段不作为条件
 */
@Data
public class ClassZipReportSearchParam extends BaseParam {
    private Long transcriptId;//成绩单id
    private Long packId;//题包id
    private Long classId;//班级id
}
