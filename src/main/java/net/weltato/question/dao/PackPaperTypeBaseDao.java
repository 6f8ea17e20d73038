package net.weltato.question.dao;

import com.we.core.db.base.BaseMapper;

import net.weltato.question.entity.PackPaperTypeEntity;

/**
 * Mapper for pt_paper_type rows (试卷类型); only the generic BaseMapper operations are used.
 */
public interface PackPaperTypeBaseDao extends BaseMapper<PackPaperTypeEntity> {
}
