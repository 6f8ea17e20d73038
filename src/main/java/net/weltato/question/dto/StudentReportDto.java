/*
 * Transfer copy of one student's generated report for a transcript, with its PDF and DOC file
 * locations and its build status.
 */
package net.weltato.question.dto;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 学生作答报告
 */
@Data
public class StudentReportDto implements Serializable {
    private long id;
    /**
     * These ids are primitives, so an unset id reads as 0 rather than null.
     */
    private long termId;//学段id
    private long subjectId;//学科id
    private long packId;//题包id
    private long transcriptId;//成绩单id
    private long classId;//班级id
    private long studentId;//学生id
    private String filePath;//pdf路径
    private String fileName;//pdf名称
    private String docPath;//doc路径
    private String docName;//doc名称
    private int status;//状态
    private long createrId;
    private Date createTime;
    private Date updateTime;
    private boolean deleteMark;
}
