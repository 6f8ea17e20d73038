package net.weltato.question.service;

import java.util.List;

import net.weltato.question.dto.ClassStudentReport;
import net.weltato.question.dto.ReportStyleConfigDto;
import net.weltato.question.dto.StudentReportCallBackParam;
import net.weltato.question.dto.StudentReportOptionDto;
import net.weltato.question.dto.StudentReportStudentDto;
import net.weltato.question.form.StudentReportConfigForm;
import net.weltato.question.param.ClassReportParam;
import net.weltato.question.param.ReportStyleConfigAddParam;
import net.weltato.question.param.ReportStyleConfigUpdateParam;
import net.weltato.question.param.StudentReportConfigParam;
import net.weltato.question.param.StudentReportDownLoadParam;

/**
 * 作答报告业务服务
 * IStudentReportBizService.java
 */
public interface IStudentReportBizService extends IStudentReportDubboService {

	/**
	 * 查询学生作答报告及得分点
	 * @param studentReportParam
	 * @return
	 */
	public List<ClassStudentReport> listClassStudentReport(ClassReportParam studentReportParam);
	
	/**
	 * Updates the report status directly; handleCallback and the queue methods offer other routes
	 * for the same callback.
	 */
	public void updateCallBackStatus(StudentReportCallBackParam callBackParam);
	
	/**
	 * Processes one callback from report generation.
	 */
	public void handleCallback(StudentReportCallBackParam callBackParam);
	
	/**
	 * Takes queued callbacks that addCallBackQueue put in and handles them.
	 */
	public void consumerCallBackQueue();
	
	/**
	 * Puts a callback in the queue to be handled later, so the caller does not wait for the work.
	 */
	public void addCallBackQueue(StudentReportCallBackParam callBackParam);
	
	/**
	 * 查询作答报告生成配置
	 * @param transcriptId
	 * @return
	 */
	public StudentReportConfigForm qryStudentReportConfig(long transcriptId);
	
	/**
	 * 新建作答报告生成配置
	 * @param configParam
	 */
	public void addStudentReportConfig(StudentReportConfigParam configParam);
	
	/**
	 * 修改作答报告配置
	 * @param configParam
	 */
	public void updateStudentReportConfig(StudentReportConfigParam configParam);
	
	/**
	 * 学生作答报告库 带操作的视图
	 * @param studentReportParam
	 * @return
	 */
	public Object listGroupStudentReport(ClassReportParam studentReportParam);
	
	/**
	 * Returns the status counts for a transcript in the form used by the view.
	 */
	public Object countReportStatus(Long transcriptId);
	
	/**
	 * Builds the download result for the selected student reports.
	 */
	public Object downloadReport(StudentReportDownLoadParam downLoadParam);
	
	/**
	 * Returns the style configuration of a transcript for one report type.
	 */
	public ReportStyleConfigDto reportStyleConfig(Long transcriptId,Integer reportType);
	
	/**
	 * Stores a new style configuration and returns it.
	 */
	public ReportStyleConfigDto addReportStyleConfig(ReportStyleConfigAddParam reportStyleConfigAddParam);
	
	/**
	 * Returns the number of rows updated.
	 */
	public int updateReportStyleConfig(ReportStyleConfigUpdateParam reportStyleConfigUpdateParam);
	
	/**
	 * Returns students divided into levels according to the report configuration.
	 */
	public List<StudentReportStudentDto> getLayeredStudent(StudentReportConfigForm studentReportConfigForm);
	
	/**
	 * Returns the report options available to one class within a transcript.
	 */
	public List<StudentReportOptionDto> getStudentReportOptionList(Long transcriptId,Long classId);

}
