package net.weltato.question.service;

import com.we.base.common.service.IBaseService;

import net.weltato.question.dto.ReportContentGroupDictDto;
import net.weltato.question.param.ReportContentGroupDictAddParam;
import net.weltato.question.param.ReportContentGroupDictUpdateParam;

/**
 * 报告内容配置-内容组字典 基本服务
 * IReportContentGroupDictBaseService.java
 */
public interface IReportContentGroupDictBaseService extends IBaseService<ReportContentGroupDictDto, ReportContentGroupDictAddParam, ReportContentGroupDictUpdateParam> {

}
