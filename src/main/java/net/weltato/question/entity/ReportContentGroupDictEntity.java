package net.weltato.question.entity;

import com.we.core.db.entity.BaseEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 报告内容配置-内容组字典表: only BaseEntity's columns, as the dictionary service
 * (ReportContentGroupDictBaseService) is never called.
 */
@Entity
@Table(name = "pt_report_content_group_dict")
public class ReportContentGroupDictEntity extends BaseEntity {
}
