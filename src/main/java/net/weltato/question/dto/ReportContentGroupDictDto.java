package net.weltato.question.dto;

import java.io.Serializable;

/**
 * 报告内容配置-内容组字典: the dictionary service (ReportContentGroupDictBaseService) is never called, so
 * this holds nothing.
 */
public class ReportContentGroupDictDto implements Serializable {
}
