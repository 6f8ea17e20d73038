package net.weltato.work.dto;

/**
 * Stand-in for the platform's question detail within one class's report (net.weltato.work); only
 * named as a type (ClassReportDataParam, IClassReportProcessService), so it holds nothing.
 */
public class QuestionCommonDetailExtDto {
}
