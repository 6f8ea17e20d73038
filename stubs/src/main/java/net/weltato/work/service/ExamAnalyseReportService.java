package net.weltato.work.service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.weltato.work.form.ExamAnalyseReportForm;
import net.weltato.work.form.QuestionAnalyseForm;
import net.weltato.work.form.QuestionBaseTypeAnalyseForm;
import net.weltato.work.form.QuestionDetailForm;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the analytics engine's exam analysis (net.weltato.work), a host that is not rebuilt:
 * it groups the questions of the work the form names by type, difficulty, knowledge point and
 * ability, with their order numbers and full scores; no submitted scores are analysed.
 */
@Service
public class ExamAnalyseReportService implements IExamAnalyseReportService {

    @Autowired
    private ExamReportSupport support;

    @Override
    public List<QuestionBaseTypeAnalyseForm> getQuestionTypeAnalyse(ExamAnalyseReportForm form) {
        Map<Integer, List<QuestionDetailForm>> byType = support.questions(form).stream()
                .collect(Collectors.groupingBy(QuestionDetailForm::getQuestionType, LinkedHashMap::new, Collectors.toList()));
        List<QuestionBaseTypeAnalyseForm> list = new ArrayList<>();
        byType.forEach((type, questions) -> {
            QuestionBaseTypeAnalyseForm item = new QuestionBaseTypeAnalyseForm();
            item.setTranscriptId(form == null ? null : form.getTranscriptId());
            item.setQuestionType(type);
            item.setQuestionCount(questions.size());
            item.setTotalScore(questions.stream().mapToDouble(q -> q.getScore() == null ? 0 : q.getScore()).sum());
            item.setOrderNumbers(questions.stream().map(QuestionDetailForm::getOrderNumber).collect(Collectors.toList()));
            list.add(item);
        });
        return list;
    }

    @Override
    public QuestionAnalyseForm getQuestionDifficultyAnalyse(ExamAnalyseReportForm form) {
        return support.group(form, null, "difficulty",
                q -> Collections.singletonList(q.getDifficulty() == null ? "0" : String.valueOf(q.getDifficulty())));
    }

    @Override
    public QuestionAnalyseForm getFirstKnowledgeAnalyse(ExamAnalyseReportForm form) {
        return support.group(form, null, "firstKnowledge", support::knowledgeNames);
    }

    @Override
    public QuestionAnalyseForm getEndKnowledgeAnalyse(ExamAnalyseReportForm form) {
        return support.group(form, null, "endKnowledge", support::knowledgeNames);
    }

    @Override
    public QuestionAnalyseForm getQuestionAbilityAnalyse(ExamAnalyseReportForm form) {
        return support.group(form, null, "ability",
                q -> q.getAbilityIds().stream().map(String::valueOf).collect(Collectors.toList()));
    }
}
