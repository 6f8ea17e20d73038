package net.weltato.work.dto;

/**
 * Stand-in for the analytics engine's multi-dimension analysis of one class (net.weltato.work); only
 * named as a field type (ClassReportDataParam), so it holds nothing.
 */
public class ClassScoreAnalysisDto {
}
