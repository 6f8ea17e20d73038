package net.weltato.work.service;

import java.util.ArrayList;
import java.util.List;

import net.weltato.work.dto.SuggestQuestion;
import net.weltato.work.form.ExamAnalyseReportFormExt;
import net.weltato.work.form.QuestionAnalyseForm;
import net.weltato.work.form.QuestionDetailForm;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the analytics engine's report of one class (net.weltato.work), a host that is not
 * rebuilt: the suggested questions are the questions of the work the form names (up to the form's
 * limit); the knowledge analysis groups them by knowledge point.
 */
@Service
public class ExamReportOfClassService implements IExamReportOfClassService {

    @Autowired
    private ExamReportSupport support;

    @Override
    public List<SuggestQuestion> getSuggestQuestion(ExamAnalyseReportFormExt form) {
        List<SuggestQuestion> list = new ArrayList<>();
        for (QuestionDetailForm question : support.limit(form, support.questions(form))) {
            SuggestQuestion item = new SuggestQuestion();
            item.setQuestionId(question.getQuestionId());
            list.add(item);
        }
        return list;
    }

    @Override
    public QuestionAnalyseForm getKnowledgeAnalyseOfClass(ExamAnalyseReportFormExt form) {
        return support.group(form, form == null ? null : form.getClassId(), support::knowledgeNames);
    }
}
