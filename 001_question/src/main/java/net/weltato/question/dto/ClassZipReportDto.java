package net.weltato.question.dto;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 班级报告打包信息：一个成绩单下一个班级的学生报告压缩包
 */
@Data
public class ClassZipReportDto implements Serializable {
    private long id;
    private Long termId;//学段id
    private Long subjectId;//学科id
    private Long packId;//题包id
    private Long transcriptId;//成绩单id
    private Long classId;//班级id
    private String filePath;//压缩包路径
    private String fileName;//压缩包名称
    private long createrId;
    private Date createTime;
    private Date updateTime;
    private boolean deleteMark;
    private long appId;
}
