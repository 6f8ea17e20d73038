/*
 * Declares the persistence contract for answer-report style settings. It adds a lookup by
 * transcript and report type and an add that returns the stored DTO.
 */
package net.weltato.question.service;

import com.we.base.common.service.IBaseService;

import net.weltato.question.dto.ReportStyleConfigDto;
import net.weltato.question.param.ReportStyleConfigAddParam;
import net.weltato.question.param.ReportStyleConfigUpdateParam;

/**
 * 作答报告样式配置 基本服务
 * IReportStyleConfigBaseService.java
 */
public interface IReportStyleConfigBaseService extends IBaseService<ReportStyleConfigDto, ReportStyleConfigAddParam, ReportStyleConfigUpdateParam> {
	
	/**
	 * Unlike the primitive transcript id, the report type is boxed and may be null.
	 */
	ReportStyleConfigDto get(long transcriptId,Integer reportType);
	
	/**
	 * Returns the added DTO rather than an id.
	 */
	ReportStyleConfigDto add(ReportStyleConfigAddParam reportStyleConfigAddParam);
}
