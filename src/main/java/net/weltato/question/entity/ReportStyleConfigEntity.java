package net.weltato.question.entity;

import com.we.core.db.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 作答报告样式配置表: the style of one report type of a transcript.
 */
@Entity
@Table(name = "pt_report_style_config")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class ReportStyleConfigEntity extends BaseEntity {

    /**
     * 成绩单id
     */
    @Column
    private Long transcriptId;

    /**
     * 报告类型 1:学生个人,2:班级报告 3:家长报告
     */
    @Column
    private Integer reportType;

    /**
     * 前言标题
     */
    @Column
    private String frontCover;

    /**
     * 水印
     */
    @Column
    private String waterMark;

    /**
     * 试题展示样式: 1:显示正确率 0:不显示
     */
    @Column
    private Integer questionShowType;

    /**
     * 答题区域样式: 1 显示 0不显示
     */
    @Column
    private Integer answerRegionType;

    /**
     * 显示样式, 1 左右 0 上下
     */
    @Column
    private Integer displayType;

    /**
     * 答案解析样式. 1 整卷 0 按题
     */
    @Column
    private Integer answerAnalysisType;

    /**
     * 文件格式. 1:pdf, 2:word
     */
    @Column
    private Integer fileType;
}
