/*
 * Declares the class-report persistence contract on top of the inherited base service typed on the
 * report DTO and its add and update params. It adds a lookup by transcript, a lookup by class
 * list, a conditional delete and a callback-driven update.
 */
package net.weltato.question.service;

import com.we.base.common.service.IBaseService;

import java.util.List;

import net.weltato.question.dto.ClassReportDto;
import net.weltato.question.param.ClassReportAddParam;
import net.weltato.question.param.ClassReportCallBackParam;
import net.weltato.question.param.ClassReportUpdateParam;

/**
 * 班级报告 基本服务
 * IClassReportBaseService.java
 */
public interface IClassReportBaseService extends IBaseService<ClassReportDto, ClassReportAddParam, ClassReportUpdateParam> {
	
	/**
	 * Both the transcript id and the boxed report type narrow the result.
	 */
	public List<ClassReportDto> getSuccessByTranscriptId(Long transcriptId, Integer type);
	
	boolean deleteByCondition(Long classId,Long transcriptId);
	
	/**
	 * Takes the callback param that the process service's updateClassReport also receives.
	 */
	boolean updateByCondition(ClassReportCallBackParam classReportCallBackParam);

	/**
	 * Returns the reports of the given classes.
	 */
	List<ClassReportDto> selectClassIdList(List<Long> classIds);


}
