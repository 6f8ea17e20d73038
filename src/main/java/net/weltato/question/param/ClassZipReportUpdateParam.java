/*
 * Changes the stored path and name of one class zip record, chosen by its id.
 */
package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import lombok.Data;

/**
 * 修改班级报告压缩包记录参数；为null的字段不修改
 */
@Data
public class ClassZipReportUpdateParam extends BaseParam {
    private Long id;
    private String filePath;//压缩包路径
    private String fileName;//压缩包名称
}
