package net.weltato.work.service;

import java.util.Map;

import net.weltato.work.dto.ScoreAnalysisInfoDto;
import net.weltato.work.dto.ScoreLineDto;
import net.weltato.work.form.ExamAnalyseReportFormExt;

/**
 * Stand-in for the analytics engine's score analysis of one class (net.weltato.work).
 */
public interface IClassScoreAnalysisReportService {

    ScoreAnalysisInfoDto getBasicInfo(ExamAnalyseReportFormExt form);

    Map<String, Object> getClassQuestionScoringRateLineInfo(ExamAnalyseReportFormExt form);

    ScoreLineDto getClassUserScoreLineInfo(ExamAnalyseReportFormExt form);
}
