/*
 * Groups one class's student report entries with the path and name of that class's zip, so they
 * can be shown class by class.
 */
package net.weltato.question.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 班级学生报告：一个班级的学生作答报告及该班报告压缩包
 */
@Data
public class ClassStudentReport implements Serializable {

    private long classId;//班级id

    private String className;//班级名称

    private String classZipPath;//班级报告压缩包下载地址

    private String classZipName;//班级报告压缩包名称

    private List<StudentReportFrontDto> studentReports;//学生报告
}
