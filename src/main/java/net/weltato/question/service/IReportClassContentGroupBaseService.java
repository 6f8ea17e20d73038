/*
 * Declares the persistence contract for records linking classes to report content configurations.
 * It adds one lookup by content config id to the inherited base service.
 */
package net.weltato.question.service;

import com.we.base.common.service.IBaseService;

import java.util.List;

import net.weltato.question.dto.ReportClassContentGroupDto;
import net.weltato.question.param.ReportClassContentGroupAddParam;
import net.weltato.question.param.ReportClassContentGroupUpdateParam;

/**
 * 班级报告内容配置关系表 基本服务
 * IReportClassContentGroupBaseService.java
 */
public interface IReportClassContentGroupBaseService extends IBaseService<ReportClassContentGroupDto, ReportClassContentGroupAddParam, ReportClassContentGroupUpdateParam> {
	
	/**
	 * Several records can share one content config id, hence the list result.
	 */
	List<ReportClassContentGroupDto> getByContentConfigId(Long contentConfigId);

}
