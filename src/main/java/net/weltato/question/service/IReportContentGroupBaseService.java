/*
 * Declares the persistence contract for report content groups. It adds a lookup of the groups
 * belonging to one report.
 */
package net.weltato.question.service;

import com.we.base.common.service.IBaseService;

import java.util.List;

import net.weltato.question.dto.ReportContentGroupDto;
import net.weltato.question.param.ReportContentGroupAddParam;
import net.weltato.question.param.ReportContentGroupUpdateParam;

/**
 * 报告内容配置-内容配置组 基本服务
 * IReportContentGroupBaseService.java
 */
public interface IReportContentGroupBaseService extends IBaseService<ReportContentGroupDto, ReportContentGroupAddParam, ReportContentGroupUpdateParam> {
	
	/**
	 * Keyed by a primitive report id, so null cannot be passed.
	 */
	List<ReportContentGroupDto> qryReportContentGroup(long reportId);
}
