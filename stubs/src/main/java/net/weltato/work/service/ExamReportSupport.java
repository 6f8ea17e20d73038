package net.weltato.work.service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.weltato.common.question.service.QuestionSeeds;
import net.weltato.integration.dto.ThirdpartyKnowledgeDto;
import net.weltato.integration.service.ThirdpartyKnowledgeBaseService;
import net.weltato.work.dto.ClassScoreDto;
import net.weltato.work.dto.ScoreAnalysisInfoDto;
import net.weltato.work.dto.ScoreLineDto;
import net.weltato.work.form.ExamAnalyseReportForm;
import net.weltato.work.form.QuestionAnalyseForm;
import net.weltato.work.form.QuestionDetailForm;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Stand-in support for the analytics engine's report services (net.weltato.work), not platform code:
 * builds the report answers from what a report form names (its work and classes) and from the
 * questions of the named work; no submitted scores are analysed.
 */
@Component
public class ExamReportSupport {

    @Autowired
    private WorkQuestionStore workQuestionStore;

    @Autowired
    private ThirdpartyKnowledgeBaseService thirdpartyKnowledgeBaseService;

    private static ExamAnalyseReportForm orEmpty(ExamAnalyseReportForm form) {
        return form == null ? new ExamAnalyseReportForm() : form;
    }

    List<Long> classIds(ExamAnalyseReportForm form) {
        List<Long> ids = orEmpty(form).getClassIds();
        return ids == null ? new ArrayList<>() : new ArrayList<>(ids);
    }

    /** The questions of the form's work, in order. */
    List<QuestionDetailForm> questions(ExamAnalyseReportForm form) {
        List<QuestionDetailForm> list = new ArrayList<>();
        for (WorkQuestionStore.SeedWorkQuestion wq : workQuestionStore.workQuestions(orEmpty(form).getWorkId())) {
            QuestionSeeds.Question q = workQuestionStore.question(wq.getQuestionId());
            QuestionDetailForm line = new QuestionDetailForm();
            line.setQuestionId(wq.getQuestionId());
            line.setOrderNumber(wq.getOrderNumber() == null ? 0 : wq.getOrderNumber());
            line.setScore(wq.getScore());
            line.setQuestionType(q == null || q.getQuestionType() == null ? 0 : q.getQuestionType());
            list.add(line);
        }
        return list;
    }

    /** The first `limit` entries when the form sets a limit. */
    <T> List<T> limit(ExamAnalyseReportForm form, List<T> list) {
        Integer limit = orEmpty(form).getLimit();
        return limit == null || limit < 0 || limit >= list.size() ? list : new ArrayList<>(list.subList(0, limit));
    }

    Double totalScore(ExamAnalyseReportForm form) {
        return questions(form).stream().mapToDouble(q -> q.getScore() == null ? 0 : q.getScore()).sum();
    }

    ScoreAnalysisInfoDto basicInfo(ExamAnalyseReportForm form, Long classId) {
        ScoreAnalysisInfoDto dto = new ScoreAnalysisInfoDto();
        List<Long> classIds = classId == null ? classIds(form) : Collections.singletonList(classId);
        dto.setClassIds(classIds);
        dto.setClassCount(classIds.size());
        dto.setTotalScore(totalScore(form));
        return dto;
    }

    ScoreLineDto scoreLine(ExamAnalyseReportForm form) {
        double total = totalScore(form);
        ScoreLineDto dto = new ScoreLineDto();
        dto.setExcellentLine(total * 0.85);
        dto.setPassLine(total * 0.6);
        return dto;
    }

    List<ClassScoreDto> classScores(ExamAnalyseReportForm form) {
        List<ClassScoreDto> list = new ArrayList<>();
        for (Long classId : classIds(form)) {
            ClassScoreDto dto = new ClassScoreDto();
            dto.setClassId(classId);
            list.add(dto);
        }
        return list;
    }

    Map<String, Object> questionLines(ExamAnalyseReportForm form) {
        Map<String, Object> map = new HashMap<>();
        map.put("questionList", limit(form, questions(form)));
        return map;
    }

    /** The work's questions grouped by the values `keys` gives for each question. */
    QuestionAnalyseForm group(ExamAnalyseReportForm form, Long classId,
                              Function<QuestionSeeds.Question, List<String>> keys) {
        Map<String, List<Integer>> orderNumbers = new LinkedHashMap<>();
        Map<String, Double> totalScores = new LinkedHashMap<>();
        for (WorkQuestionStore.SeedWorkQuestion wq : workQuestionStore.workQuestions(orEmpty(form).getWorkId())) {
            QuestionSeeds.Question q = workQuestionStore.question(wq.getQuestionId());
            if (q == null) {
                continue;
            }
            for (String key : keys.apply(q)) {
                orderNumbers.computeIfAbsent(key, k -> new ArrayList<>()).add(wq.getOrderNumber());
                totalScores.merge(key, wq.getScore() == null ? 0 : wq.getScore(), Double::sum);
            }
        }
        QuestionAnalyseForm result = new QuestionAnalyseForm();
        result.setClassId(classId);
        result.setOrderNumbers(orderNumbers);
        result.setTotalScores(totalScores);
        return result;
    }

    /** The names of a question's knowledge points (the id when a point is unknown). */
    List<String> knowledgeNames(QuestionSeeds.Question q) {
        List<String> names = new ArrayList<>();
        for (Long id : q.getKnowledgeIds()) {
            ThirdpartyKnowledgeDto k = thirdpartyKnowledgeBaseService.get(id);
            names.add(k == null || k.getName() == null ? String.valueOf(id) : k.getName());
        }
        return names;
    }
}
