package net.weltato.question.dao;

import com.we.core.db.base.BaseMapper;

import net.weltato.question.entity.ReportStyleConfigEntity;

/**
 * Mapper for pt_report_style_config rows (作答报告样式配置); only the generic BaseMapper operations are used.
 */
public interface ReportStyleConfigBaseDao extends BaseMapper<ReportStyleConfigEntity> {
}
