package net.weltato.work.service;

import java.util.List;

import net.weltato.work.dto.SuggestQuestion;
import net.weltato.work.form.ExamAnalyseReportFormExt;
import net.weltato.work.form.QuestionAnalyseForm;

/**
 * Stand-in for the analytics engine's report of one class (net.weltato.work).
 */
public interface IExamReportOfClassService {

    List<SuggestQuestion> getSuggestQuestion(ExamAnalyseReportFormExt form);

    QuestionAnalyseForm getKnowledgeAnalyseOfClass(ExamAnalyseReportFormExt form);
}
