/*
 * Declares the persistence contract for student answer reports. It adds list and student lookups
 * by a class report param, a callback-driven status update, a conditional delete, and
 * per-transcript status counts and success results.
 */
package net.weltato.question.service;

import com.we.base.common.service.IBaseService;

import java.util.List;

import net.weltato.question.dto.StudentReportCallBackParam;
import net.weltato.question.dto.StudentReportDto;
import net.weltato.question.dto.StudentStatusCountDto;
import net.weltato.question.param.ClassReportParam;
import net.weltato.question.param.StudentReportAddParam;
import net.weltato.question.param.StudentReportUpdateParam;

/**
 * 学生作答报告 基本服务
 * IStudentReportBaseService.java
 */
public interface IStudentReportBaseService extends IBaseService<StudentReportDto, StudentReportAddParam, StudentReportUpdateParam> {
	
	public List<StudentReportDto> listByStudentReportSearchParam(ClassReportParam studentReportParam);
	
	/**
	 * Takes the callback param from the dto package rather than the param package.
	 */
	public void updateCallBackStatus(StudentReportCallBackParam callBackParam);
	
	/**
	 * The add param doubles as the delete condition.
	 */
	public void deleteByCondition(StudentReportAddParam reportParam);
	
	public List<StudentReportDto> getTranscriptStudent(ClassReportParam qryReportParam);
	
	/**
	 * Aggregates report statuses for one transcript into a single count DTO.
	 */
	public StudentStatusCountDto countReportStatus(Long transcriptId);
	
	public Integer getSuccessReport(Long transcriptId);

	/**
	 * Looks up reports by a list of ids.
	 */
	public List<StudentReportDto> selectStudentIdList(List<Long> ids);
}
