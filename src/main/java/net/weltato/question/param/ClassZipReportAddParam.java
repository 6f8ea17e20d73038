package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import lombok.Data;

/**
 * 新建班级报告压缩包记录参数
 */
@Data
public class ClassZipReportAddParam extends BaseParam {
    private Long termId;//学段id
    private Long subjectId;//学科id
    private Long packId;//题包id
    private Long transcriptId;//成绩单id
    private Long classId;//班级id
    private String filePath;//压缩包路径
    private String fileName;//压缩包名称
    /**
     * This is the only primitive field, so an unset creator reads as 0 while the other ids stay
     * null.
     */
    private long createrId;//创建者
}
