package net.weltato.question.dao;

import com.we.core.db.base.BaseMapper;

import net.weltato.question.entity.ReportContentConfigEntity;

/**
 * 学情报告内容配置表
 */
public interface ReportContentConfigBaseDao extends BaseMapper<ReportContentConfigEntity> {
}
