package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import lombok.Data;

/**
 * 修改班级报告参数；为null的字段不修改
 */
@Data
public class ClassReportUpdateParam extends BaseParam {
    private Long id;
    private Long packId;//套卷id
    private Long transcriptId;//成绩单id
    private Long classId;//班级id
    private String filePath;//报告生成路径
    private String fileName;//报告名称
    private String docPath;//Doc生成路径
    private String docName;//Doc生成名称
    private Integer status;//状态
}
