package net.weltato.work.service;

import java.util.Map;

import net.weltato.work.dto.ScoreAnalysisInfoDto;
import net.weltato.work.dto.ScoreLineDto;
import net.weltato.work.form.ExamAnalyseReportFormExt;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the analytics engine's score analysis of one class (net.weltato.work), a host that is
 * not rebuilt: the answers come from the form's class and the questions and full scores of the
 * named work.
 */
@Service
public class ClassScoreAnalysisReportService implements IClassScoreAnalysisReportService {

    @Autowired
    private ExamReportSupport support;

    @Override
    public ScoreAnalysisInfoDto getBasicInfo(ExamAnalyseReportFormExt form) {
        return support.basicInfo(form, form == null ? null : form.getClassId());
    }

    @Override
    public Map<String, Object> getClassQuestionScoringRateLineInfo(ExamAnalyseReportFormExt form) {
        return support.questionLines(form);
    }

    @Override
    public ScoreLineDto getClassUserScoreLineInfo(ExamAnalyseReportFormExt form) {
        return support.scoreLine(form);
    }
}
