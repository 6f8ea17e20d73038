package net.weltato.work.service;

import java.util.List;

import net.weltato.business.matching.dto.QuestionRelateDto;
import net.weltato.business.matching.param.QuestionScoreUpdateParam;

/**
 * Stand-in for the platform's work-question relation business service (net.weltato.work).
 */
public interface IQuestionRelateBizService {

    /** The places of a question in a work (order number, full score, practice score). */
    List<QuestionRelateDto> getAnswerForm(Long questionId, long workId);

    /** All questions of a work with their order numbers and scores. */
    List<QuestionRelateDto> getAllQuestionRelateDtosByWorkId(Long workId);

    /** Sets the full scores of questions in works; the number of places changed. */
    int updateQuestionScore(List<QuestionScoreUpdateParam> params);
}
