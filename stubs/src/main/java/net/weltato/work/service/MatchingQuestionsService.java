package net.weltato.work.service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import net.weltato.common.question.param.ThirdpartyKnowledgeQuestionListForm;
import net.weltato.integration.dto.ThirdpartyKnowledgeDto;
import net.weltato.work.dto.QuestionCommonDetailDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's question matching service (net.weltato.work): a small working replacement
 * that matches the seeded questions by their knowledge points.
 */
@Service
public class MatchingQuestionsService implements IMatchingQuestionsService {

    @Autowired
    private WorkQuestionStore workQuestionStore;

    @Autowired
    private QuestionBizService questionBizService;

    @Override
    public List<QuestionCommonDetailDto> qryQuestionByKnowledgeKeyWords(ThirdpartyKnowledgeQuestionListForm form) {
        ThirdpartyKnowledgeQuestionListForm f = form == null ? new ThirdpartyKnowledgeQuestionListForm() : form;
        List<String> words = f.getKeyWords() == null ? new ArrayList<>()
                : Arrays.stream(f.getKeyWords().split("[,，\\s]+")).filter(w -> !w.isEmpty()).collect(Collectors.toList());
        List<QuestionCommonDetailDto> matched = new ArrayList<>();
        for (QuestionCommonDetailDto dto : allQuestions()) {
            if (f.getSubjectId() != null && f.getSubjectId() > 0 && dto.getSubjectId() != f.getSubjectId()) {
                continue;
            }
            if (f.getQuestionType() != null && dto.getQuestionType() != f.getQuestionType()) {
                continue;
            }
            if (f.getDifficulty() != null && dto.getDifficulty() != f.getDifficulty()) {
                continue;
            }
            if (!words.isEmpty()) {
                List<String> names = dto.getThirdpartyKnowledgeDtos() == null ? new ArrayList<>()
                        : dto.getThirdpartyKnowledgeDtos().stream().map(ThirdpartyKnowledgeDto::getName)
                        .filter(Objects::nonNull).collect(Collectors.toList());
                if (words.stream().noneMatch(w -> names.stream().anyMatch(n -> n.contains(w)))) {
                    continue;
                }
            }
            matched.add(dto);
        }
        int size = f.getPageSize() == null || f.getPageSize() <= 0 ? matched.size() : f.getPageSize();
        int page = f.getCurrentPage() == null || f.getCurrentPage() < 1 ? 1 : f.getCurrentPage();
        int from = Math.min((page - 1) * size, matched.size());
        return new ArrayList<>(matched.subList(from, Math.min(from + size, matched.size())));
    }

    @Override
    public List<QuestionCommonDetailDto> qryRelateQuestions(long questionId) {
        QuestionCommonDetailDto question = questionBizService.detail(questionId);
        if (question == null || question.getKnowledgeIds().isEmpty()) {
            return new ArrayList<>();
        }
        Set<Long> knowledgeIds = question.getKnowledgeIds().stream().collect(Collectors.toSet());
        return allQuestions().stream()
                .filter(dto -> dto.getId() != questionId)
                .filter(dto -> dto.getKnowledgeIds().stream().anyMatch(knowledgeIds::contains))
                .collect(Collectors.toList());
    }

    private List<QuestionCommonDetailDto> allQuestions() {
        return workQuestionStore.questions().stream().map(q -> questionBizService.detail(q.getId()))
                .filter(Objects::nonNull).collect(Collectors.toList());
    }
}
