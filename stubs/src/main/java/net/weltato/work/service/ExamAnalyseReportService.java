package net.weltato.work.service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import net.weltato.work.form.ExamAnalyseReportForm;
import net.weltato.work.form.QuestionAnalyseForm;
import net.weltato.work.form.QuestionBaseTypeAnalyseForm;
import net.weltato.work.form.QuestionDetailForm;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the analytics engine's exam analysis (net.weltato.work), a host that is not rebuilt:
 * it lists the question types of the work the form names and groups its questions by difficulty,
 * knowledge point and ability, with their order numbers and full scores; no submitted scores are
 * analysed.
 */
@Service
public class ExamAnalyseReportService implements IExamAnalyseReportService {

    @Autowired
    private ExamReportSupport support;

    @Override
    public List<QuestionBaseTypeAnalyseForm> getQuestionTypeAnalyse(ExamAnalyseReportForm form) {
        List<QuestionBaseTypeAnalyseForm> list = new ArrayList<>();
        support.questions(form).stream().map(QuestionDetailForm::getQuestionType).distinct().forEach(type -> {
            QuestionBaseTypeAnalyseForm item = new QuestionBaseTypeAnalyseForm();
            item.setQuestionType(type);
            list.add(item);
        });
        return list;
    }

    @Override
    public QuestionAnalyseForm getQuestionDifficultyAnalyse(ExamAnalyseReportForm form) {
        return support.group(form, null,
                q -> Collections.singletonList(q.getDifficulty() == null ? "0" : String.valueOf(q.getDifficulty())));
    }

    @Override
    public QuestionAnalyseForm getFirstKnowledgeAnalyse(ExamAnalyseReportForm form) {
        return support.group(form, null, support::knowledgeNames);
    }

    @Override
    public QuestionAnalyseForm getEndKnowledgeAnalyse(ExamAnalyseReportForm form) {
        return support.group(form, null, support::knowledgeNames);
    }

    @Override
    public QuestionAnalyseForm getQuestionAbilityAnalyse(ExamAnalyseReportForm form) {
        return support.group(form, null,
                q -> q.getAbilityIds().stream().map(String::valueOf).collect(Collectors.toList()));
    }
}
