package net.weltato.question.service;

import com.we.core.db.page.Page;

import net.weltato.base.pquestion.dto.PsersonQuestionDto;
import net.weltato.base.pquestion.param.PersonQuestionBizListParam;
import net.weltato.biz.pquestion.param.PersonQuestionBizAddParam;
import net.weltato.question.dto.PersonQuestionInfoDto;

/**
 * Paged listing and creation of questions a teacher owns.
 */
public interface IPersonQuestionService {

	/**
	 * The work id is passed apart from the list param and narrows the page.
	 */
	Page<PersonQuestionInfoDto> list(PersonQuestionBizListParam param, Page page, Long workId);

	PsersonQuestionDto add(PersonQuestionBizAddParam personQuestionBizAddParam);
}
