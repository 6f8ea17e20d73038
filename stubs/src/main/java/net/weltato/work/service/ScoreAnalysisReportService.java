package net.weltato.work.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.weltato.work.dto.ClassScoreDto;
import net.weltato.work.dto.QuestionAnalysisInfoDto;
import net.weltato.work.dto.ScoreAnalysisInfoDto;
import net.weltato.work.dto.ScoreLineDto;
import net.weltato.work.form.ExamAnalyseReportForm;
import net.weltato.work.form.QuestionDetailForm;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the analytics engine's grade score analysis (net.weltato.work), a host that is not
 * rebuilt: the answers come from the form's classes, the questions and full scores of the named
 * work and score lines computed from its full score.
 */
@Service
public class ScoreAnalysisReportService implements IScoreAnalysisReportService {

    @Autowired
    private ExamReportSupport support;

    @Override
    public ScoreAnalysisInfoDto getBasicInfo(ExamAnalyseReportForm form) {
        return support.basicInfo(form, null);
    }

    @Override
    public ScoreLineDto getUserScoreLineInfo(ExamAnalyseReportForm form) {
        return support.scoreLine(form);
    }

    @Override
    public Map<String, Object> getClassAvgScoreInfo(ExamAnalyseReportForm form) {
        Map<String, Object> map = new HashMap<>();
        map.put("classList", support.classScores(form));
        return map;
    }

    @Override
    public List<ClassScoreDto> getClassScoreList(ExamAnalyseReportForm form) {
        return support.classScores(form);
    }

    @Override
    public QuestionAnalysisInfoDto getQuestionAnalysis(ExamAnalyseReportForm form) {
        QuestionAnalysisInfoDto dto = new QuestionAnalysisInfoDto();
        dto.setQuestionList(support.limit(form, support.questions(form)));
        return dto;
    }

    @Override
    public List<QuestionDetailForm> getQuestionDetailList(ExamAnalyseReportForm form) {
        return support.questions(form);
    }

    @Override
    public Map<String, Object> getQuestionScoringRateLineInfo(ExamAnalyseReportForm form) {
        return support.questionLines(form);
    }
}
