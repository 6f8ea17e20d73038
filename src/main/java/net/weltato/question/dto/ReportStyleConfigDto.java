package net.weltato.question.dto;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Primitive fields default to 0 or false, so an unset display flag reads as "not shown", and a
 * fileType of 0 matches neither pdf nor word.
 */
@Data
public class ReportStyleConfigDto implements Serializable {

    // id
    private long id;

    // 试卷id
    private long transcriptId;

    // 报告类型 1:学生个人,2:班级报告 3:家长报告
    private int reportType;

    // 前言标题(报告为空)
    private String frontCover;

    // 水印
    private String waterMark;

    // 试题展示样式: 1:显示正确率  0:不显示
    private int questionShowType;

    // 答题区域样式: 1 显示  0不显示
    private int answerRegionType;

    // 显示样式, 1 左右 0 上下
    private int displayType;

    // 答案解析样式. 1 整卷  0 按题
    private int answerAnalysisType;

    // 文件格式.  1:pdf, 2:word
    private int fileType;

    // 创建人id
    private long createrId;

    // 创建时间
    private Date createTime;

    // 更新时间
    private Date updateTime;

    // 关联软件id
    private long appId;

    // 是否删除
    private boolean deleteMark;

}
