package net.weltato.question.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 班级内学生报告的可选内容（一个学生一项）：报告状态及所在分层的展示选项
 */
@Data
public class StudentReportOptionDto implements Serializable {
    private long reportId;//学生报告id
    private long studentId;//学生id
    private String studentName;//学生姓名
    /**
     * Until set, sort and variantQuestionNum stay 0, which hides rank and variant questions.
     */
    private int status;//报告状态
    // 成绩排名 0：不需要展示   1： 需要展示
    private int sort;
    // 变式题 0：不需要展示  非0： 需要展示
    private int variantQuestionNum;
    // 变式题难度
    private int variantQuestionDifficulty;
}
