package net.weltato.question.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 前端展示的学生作答报告
 */
@Data
public class StudentReportFrontDto implements Serializable {
    private long id;
    private long transcriptId;//成绩单id
    private long classId;//班级id
    private long studentId;//学生id
    /**
     * Holds the student's name, which StudentReportDto does not carry.
     */
    private String fullName;//学生姓名
    private String filePath;//pdf下载地址
    private String fileName;//pdf名称
    private String docPath;//doc下载地址
    private String docName;//doc名称
    private int status;//状态
}
