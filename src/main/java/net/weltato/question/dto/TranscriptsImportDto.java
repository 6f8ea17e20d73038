/*
 * Multipart form binding for a transcript upload: the file plus the pack, work, school and classes
 * that it belongs to.
 */
package net.weltato.question.dto;

import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.web.multipart.MultipartFile;

/**
 * 成绩单导入参数：上传的成绩单文件及其题包、作业、学校、班级
 */
@Data
public class TranscriptsImportDto {

    private MultipartFile file;//成绩单文件（第1页成绩，第2页作答）

    private Long topicPackId;//题包id

    private String packName;//题包名称

    private Long workId;//作业id

    private Long termId;//学段id

    private Long subjectId;//学科id

    private Long schoolId;//学校id

    /**
     * This is an array, so several classes can be chosen for one uploaded file.
     */
    private Long[] classId;//班级id

    /**
     * Text that does not match this pattern fails to bind.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date releaseTime;//考试时间
}
