/*
 * MyBatis mapper for ReportContentGroupDictEntity, relying only on inherited BaseMapper
 * operations.
 */
package net.weltato.question.dao;

import com.we.core.db.base.BaseMapper;

import net.weltato.question.entity.ReportContentGroupDictEntity;

public interface ReportContentGroupDictBaseDao extends BaseMapper<ReportContentGroupDictEntity> {
}
