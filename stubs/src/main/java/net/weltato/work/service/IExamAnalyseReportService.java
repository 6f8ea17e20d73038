package net.weltato.work.service;

import java.util.List;

import net.weltato.work.form.ExamAnalyseReportForm;
import net.weltato.work.form.QuestionAnalyseForm;
import net.weltato.work.form.QuestionBaseTypeAnalyseForm;

/**
 * Stand-in for the analytics engine's exam analysis by question type, difficulty, knowledge and ability (net.weltato.work).
 */
public interface IExamAnalyseReportService {

    List<QuestionBaseTypeAnalyseForm> getQuestionTypeAnalyse(ExamAnalyseReportForm form);

    QuestionAnalyseForm getQuestionDifficultyAnalyse(ExamAnalyseReportForm form);

    QuestionAnalyseForm getFirstKnowledgeAnalyse(ExamAnalyseReportForm form);

    QuestionAnalyseForm getEndKnowledgeAnalyse(ExamAnalyseReportForm form);

    QuestionAnalyseForm getQuestionAbilityAnalyse(ExamAnalyseReportForm form);
}
