package net.weltato.question.entity;

import com.we.core.db.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 学情报告内容组表
 */
@Entity
@Table(name = "pt_report_content_group")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class ReportContentGroupEntity extends BaseEntity {

    /**
     * 内容配置id(pt_report_content_config表id)
     */
    @Column
    private long contentConfigId;

    /**
     * 分数段范围起始分
     */
    @Column
    private int rangStart;

    /**
     * 分数段范围截止分
     */
    @Column
    private int rangEnd;

    /**
     * 班级ids
     */
    @Column
    private String classIds;

    /**
     * 页面排序
     */
    @Column
    private int sort;

    /**
     * 变式题题量
     */
    @Column
    private int variantQuestionNum;

    /**
     * 变式题难度
     */
    @Column
    private int variantQuestionDifficulty;

    /**
     * 班级得分分析(1总体分析2基础分析3题型分析4总结,e.g.:样例值  12(分离))
     */
    @Column
    private int classScoreAnalysis;

    /**
     * 题目范围(1全部2错题3对题)
     */
    @Column
    private int questionRange;

    /**
     * 题目题型处理(0无1养成2变式题生成)
     */
    @Column
    private int questionRangType;

    /**
     * 题目解析(0无1删除全部解析2删除主客观题答案3删除主观题答案)
     */
    @Column
    private int questionResolution;

    /**
     * 得分率范围开始
     */
    @Column
    private int scoringRateStart;

    /**
     * 得分率范围结束
     */
    @Column
    private int scoringRateEnd;
}
