/*
 * Returned view of one class zip record: its id plus the file path and name.
 */
package net.weltato.question.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 班级报告打包信息：一个成绩单下一个班级的学生报告压缩包
 */
@Data
public class ClassZipReportDto implements Serializable {
    private long id;
    private String filePath;//压缩包路径
    private String fileName;//压缩包名称
}
