package net.weltato.work.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import net.weltato.business.matching.dto.QuestionRelateDto;
import net.weltato.business.matching.param.QuestionScoreUpdateParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's work-question relation business service (net.weltato.work): a small
 * working replacement over the seed works; score changes are kept in memory.
 */
@Service
public class QuestionRelateBizService implements IQuestionRelateBizService {

    @Autowired
    private WorkQuestionStore workQuestionStore;

    @Override
    public List<QuestionRelateDto> getAnswerForm(Long questionId, long workId) {
        return getAllQuestionRelateDtosByWorkId(workId).stream()
                .filter(r -> Objects.equals(r.getQuestionId(), questionId))
                .collect(Collectors.toList());
    }

    @Override
    public List<QuestionRelateDto> getAllQuestionRelateDtosByWorkId(Long workId) {
        List<QuestionRelateDto> list = new ArrayList<>();
        for (WorkQuestionStore.SeedWorkQuestion workQuestion : workQuestionStore.workQuestions(workId)) {
            QuestionRelateDto dto = new QuestionRelateDto();
            dto.setWorkId(workId);
            dto.setQuestionId(workQuestion.getQuestionId());
            dto.setOrderQuestionNo(workQuestion.getOrderNumber());
            dto.setQuestionNo(workQuestion.getOrderNumber() == null ? null : String.valueOf(workQuestion.getOrderNumber()));
            dto.setThirdpartyType(0);
            dto.setScore(workQuestion.getScore());
            dto.setLxScore(workQuestion.getScore());
            list.add(dto);
        }
        return list;
    }

    @Override
    public int updateQuestionScore(List<QuestionScoreUpdateParam> params) {
        int changed = 0;
        if (params == null) {
            return changed;
        }
        for (QuestionScoreUpdateParam param : params) {
            if (param != null && param.getQuestionId() != null && param.getScore() != null) {
                changed += workQuestionStore.updateScore(param.getWorkId(), param.getQuestionId(), param.getScore());
            }
        }
        return changed;
    }
}
