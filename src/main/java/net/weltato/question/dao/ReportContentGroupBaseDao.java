package net.weltato.question.dao;

import com.we.core.db.base.BaseMapper;

import net.weltato.question.entity.ReportContentGroupEntity;

/**
 * 学情报告内容组
 */
public interface ReportContentGroupBaseDao extends BaseMapper<ReportContentGroupEntity> {
}
