package net.weltato.work.service;

import java.util.List;
import java.util.Map;

import net.weltato.work.dto.ClassScoreDto;
import net.weltato.work.dto.QuestionAnalysisInfoDto;
import net.weltato.work.dto.ScoreAnalysisInfoDto;
import net.weltato.work.dto.ScoreLineDto;
import net.weltato.work.form.ExamAnalyseReportForm;
import net.weltato.work.form.QuestionDetailForm;

/**
 * Stand-in for the analytics engine's grade score analysis (net.weltato.work).
 */
public interface IScoreAnalysisReportService {

    ScoreAnalysisInfoDto getBasicInfo(ExamAnalyseReportForm form);

    ScoreLineDto getUserScoreLineInfo(ExamAnalyseReportForm form);

    Map<String, Object> getClassAvgScoreInfo(ExamAnalyseReportForm form);

    List<ClassScoreDto> getClassScoreList(ExamAnalyseReportForm form);

    QuestionAnalysisInfoDto getQuestionAnalysis(ExamAnalyseReportForm form);

    List<QuestionDetailForm> getQuestionDetailList(ExamAnalyseReportForm form);

    Map<String, Object> getQuestionScoringRateLineInfo(ExamAnalyseReportForm form);
}
