/*
 * Declares the class-report workflow keyed mostly by transcript id. It covers reading the
 * per-question rate order, configuring a report, starting generation, polling progress, listing
 * and downloading reports, and applying a callback update. Several methods return Object, so
 * callers must know the concrete shape each implementation returns.
 */
package net.weltato.question.service;

import java.util.List;

import net.weltato.question.dto.ClassReportDto;
import net.weltato.question.form.ClassQuestionRateForm;
import net.weltato.question.form.ClassReportConfigForm;
import net.weltato.question.param.ClassReportCallBackParam;
import net.weltato.question.param.ClassReportConfigParam;
import net.weltato.question.param.ClassReportDownLoadParam;
import net.weltato.question.param.ClassReportExtParam;
import net.weltato.work.dto.QuestionCommonDetailExtDto;

public interface IClassReportProcessService {

	/**
	 * 获取按得分率排好序的题号列表
	 * @param classParam
	 * @return
	 */
	public ClassQuestionRateForm getQuestionByRate(ClassReportExtParam classParam);
	
	/**
	 * Returns Object, so the implementation decides the result type.
	 */
	public Object generateClassReport(Long transcriptId);
	
	/**
	 * Keyed by the same transcript id that generateClassReport takes.
	 */
	public Object getProgress(Long transcriptId); 
	
	public void addClassReportConfig(ClassReportConfigParam configParam);
	
	/**
	 * Takes a primitive long, so unlike the Long-keyed methods it cannot receive null.
	 */
	public ClassReportConfigForm qryClassReportConfig(long transcriptId);
	
	public Object list(Long transcriptId);
	
	public Object downloadReport(ClassReportDownLoadParam param);
	
	/**
	 * Takes the same callback param type that IClassReportBaseService.updateByCondition accepts.
	 */
	public void updateClassReport(ClassReportCallBackParam callbackParam);

	/**
	 * 查询班级试题信息
	 * @param transcriptId
	 * @param classId
	 * @param requireSubjectType
	 * @return
	 */
	public List<QuestionCommonDetailExtDto> getQuestionInfoOfClass(long transcriptId, long classId,
			int requireSubjectType);

	/**
	 * 查询班级报告
	 * @param transcriptId
	 * @param topicPackId
	 * @return
	 */
	public ClassReportDto qryClassReport(long transcriptId, long topicPackId);
	
}
