/*
 * Declares the persistence contract for report content configurations. It adds a lookup by
 * transcript and report type to the inherited base service.
 */
package net.weltato.question.service;

import com.we.base.common.service.IBaseService;

import net.weltato.question.dto.ReportContentConfigDto;
import net.weltato.question.param.ReportContentConfigAddParam;
import net.weltato.question.param.ReportContentConfigUpdateParam;

/**
 * 报告内容配置 基本服务
 * IReportContentConfigBaseService.java
 */
public interface IReportContentConfigBaseService extends IBaseService<ReportContentConfigDto, ReportContentConfigAddParam, ReportContentConfigUpdateParam> {
	
	/**
	 * Returns one DTO for the transcript and report type pair. The primitive int type cannot be
	 * null.
	 */
	ReportContentConfigDto getByTranscriptIdAndReportType(Long transcriptId, int reportType);

}
