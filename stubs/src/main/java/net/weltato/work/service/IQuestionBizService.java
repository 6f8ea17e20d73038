package net.weltato.work.service;

import java.util.List;

import net.weltato.common.question.dto.LabelRelatesDto;
import net.weltato.common.question.param.ThirdparyPageQueryForm;
import net.weltato.work.dto.QuestionCommonDetailDto;

/**
 * Stand-in for the platform's question business service (net.weltato.work).
 */
public interface IQuestionBizService {

    /** The detail of a question of any source, or null when unknown; thirdpartyType names the source (0 = platform). */
    QuestionCommonDetailDto getQuestionCommonDetailDto(Long questionId, Integer thirdpartyType);

    /** The detail of a platform question, or null. */
    QuestionCommonDetailDto getQuestionBaseCommonDto(Long questionId);

    /** The detail of a question with its child questions, or null. */
    QuestionCommonDetailDto getQuestionCommonWithChild(long questionId, int questionType);

    /** Drops the cached detail of a question, so the next read builds it again. */
    void clearQuestionCache(Long questionId, Integer thirdpartyType);

    /** Reads the parsing (answer and analysis) of a question again and returns its detail, or null. */
    QuestionCommonDetailDto getParsingByQuestionId(ThirdparyPageQueryForm form, Long questionId);

    /** The difficulty label of each of these questions that has one. */
    List<LabelRelatesDto> getQuestionDiffCode(List<Long> questionIds);

    /** Sets the difficulty label code of a question. */
    void updateQuestionDiffCode(Long questionId, Integer thirdpartyType, String diffCode);
}
