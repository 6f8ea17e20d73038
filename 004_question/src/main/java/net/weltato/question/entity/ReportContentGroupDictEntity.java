package net.weltato.question.entity;

import com.we.core.db.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 报告内容配置-内容组字典表: the named content groups a report configuration can pick by code.
 */
@Entity
@Table(name = "pt_report_content_group_dict")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class ReportContentGroupDictEntity extends BaseEntity {

    /**
     * 内容组code
     */
    @Column
    private Integer groupCode;

    /**
     * 内容组名称
     */
    @Column
    private String groupName;

    /**
     * 报告类型(1适合家长 2全部)
     */
    @Column
    private Integer reportType;

    /**
     * 排序
     */
    @Column
    private Integer sort;
}
