package net.weltato.biz.pquestion;

import com.we.core.db.page.Page;
import net.weltato.base.pquestion.dto.PsersonQuestionDetailDto;
import net.weltato.base.pquestion.dto.PsersonQuestionDto;
import net.weltato.base.pquestion.param.PersonQuestionBizListParam;
import net.weltato.biz.pquestion.param.PersonQuestionBizAddParam;
import net.weltato.biz.pquestion.param.PersonQuestionBizUpdateParam;

/**
 * Stand-in for the platform's personal question business service (net.weltato.biz.pquestion);
 * its bean is named "iPersonQuestionBizService".
 */
public interface IPersonQuestionBizService {

    /** One page of the questions matching the param (and of the work, when workId is set). */
    Page<PsersonQuestionDetailDto> listFilterOriginalQuestion(PersonQuestionBizListParam param, Page page, Long workId);

    /** Stores a new question and returns it with its id. */
    PsersonQuestionDto add(PersonQuestionBizAddParam param);

    /** Changes the question's given fields and returns it, or null if there is no such question. */
    PsersonQuestionDto updateQuestion(PersonQuestionBizUpdateParam param);

    /** The question with its labels, or null. */
    PsersonQuestionDetailDto getDetail(long questionId);
}
