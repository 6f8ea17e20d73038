/*
 * Declares the persistence contract for packed class-report downloads. It adds two searches to the
 * inherited base service, both driven by one search param: a single-record path lookup and a list
 * query.
 */
package net.weltato.question.service;

import com.we.base.common.service.IBaseService;

import java.util.List;

import net.weltato.question.dto.ClassZipReportDto;
import net.weltato.question.param.ClassZipReportAddParam;
import net.weltato.question.param.ClassZipReportSearchParam;
import net.weltato.question.param.ClassZipReportUpdateParam;

/**
 * 班级报告打包下载表 基本服务
 * IClassZipReportBaseService.java
 */
public interface IClassZipReportBaseService extends IBaseService<ClassZipReportDto, ClassZipReportAddParam, ClassZipReportUpdateParam> {
	
	/**
	 * Returns one DTO where queryList returns a list for the same param type.
	 */
	ClassZipReportDto queryZipPath(ClassZipReportSearchParam classZipReportSearchParam);

	List<ClassZipReportDto> queryList(ClassZipReportSearchParam classZipReportSearchParam);

}
