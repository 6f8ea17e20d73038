package net.weltato.question.service;

import com.we.core.db.interfaces.IDtoBaseService;

import net.weltato.question.dto.PackPaperTypeDto;

/**
 * 试卷包-试卷类型 基本服务
 * IPackPaperTypeBaseService.java
 */
public interface IPackPaperTypeBaseService extends IDtoBaseService<PackPaperTypeDto> {

	/**
	 * Finds the paper type of the given name within one term (学段), or null when there is none.
	 */
	PackPaperTypeDto getByNameAndTerm(String paperType, Long termId);
}
