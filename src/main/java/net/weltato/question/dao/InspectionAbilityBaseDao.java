package net.weltato.question.dao;

import com.we.core.db.base.BaseMapper;

import net.weltato.question.entity.InspectionAbilityEntity;

/**
 * Mapper for pt_inspection_ability rows (考查能力字典); only the generic BaseMapper operations are used.
 */
public interface InspectionAbilityBaseDao extends BaseMapper<InspectionAbilityEntity> {
}
