package net.weltato.question.service;

import com.we.core.db.interfaces.IDtoBaseService;

import java.util.List;

import net.weltato.question.dto.InspectionAbilityDto;

/**
 * 考查能力 基本服务
 * IInspectionAbilityBaseService.java
 */
public interface IInspectionAbilityBaseService extends IDtoBaseService<InspectionAbilityDto> {

	/**
	 * Returns every inspection ability that is not deleted, in id order.
	 */
	List<InspectionAbilityDto> selectInspectionAbilityAll();
}
