package net.weltato.question.entity;

import com.we.core.db.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 学情报告内容配置表
 */
@Entity
@Table(name = "pt_report_content_config")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class ReportContentConfigEntity extends BaseEntity {

    /**
     * 成绩单id
     */
    @Column
    private long transcriptId;

    /**
     * 报告类型(1适合家长 2全部)
     */
    @Column
    private int reportType;

    /**
     * 生成方式(1使用模板2自定义)
     */
    @Column
    private int generateType;

    /**
     * 内容组id
     */
    @Column
    private long contentGroupId;
}
