package net.weltato.work.service;

import java.util.Map;

import net.weltato.work.dto.ScoreAnalysisInfoDto;
import net.weltato.work.dto.ScoreLineDto;
import net.weltato.work.form.ExamAnalyseReportFormExt;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the analytics engine's score analysis of one class (net.weltato.work), a host that is
 * not rebuilt: each answer carries the form's transcript, work and class, with the questions and full
 * scores of the named work.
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
        return support.questionLines(form, form == null ? null : form.getClassId());
    }

    @Override
    public ScoreLineDto getClassUserScoreLineInfo(ExamAnalyseReportFormExt form) {
        return support.scoreLine(form, form == null ? null : form.getClassId());
    }
}
