package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import lombok.Data;

/**
 * @description :新建班级报告参数
 */

@Data
public class ClassReportAddParam extends BaseParam {
    private long packId;//套卷id
    private long transcriptId;//成绩单id
    private long classId;//班级id
    /**
     * Report and doc output are tracked separately, each with its own path and name.
     */
    private String filePath; //报告生成路径
    private String fileName;//报告名称
    private String docPath;//Doc生成路径
    private String docName;//Doc生成名称
    private int status;//状态
    private long createrId;//创建者
    private long appId;//appId
}
