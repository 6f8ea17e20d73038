/*
 * Declares the business operations on pack questions, from form-driven queries, counts, updates
 * and match saving to ability and analogy lookups. Inputs arrive as form or param objects, and
 * results come back as DTO lists, id sets or counts. Several methods work on the link between a
 * page id and its question ids, either reading that link or rewriting it.
 */
package net.weltato.question.service;

import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.weltato.common.question.dto.AbilityMethodStructureDto;
import net.weltato.common.question.dto.PackPicQuestionDto;
import net.weltato.common.question.dto.QuestionDetailDto;
import net.weltato.common.question.dto.QuestionInfoDto;
import net.weltato.common.question.param.AbilityMethodStructureParam;
import net.weltato.question.dto.InspectionAbilityDto;
import net.weltato.question.dto.MatchResultDto;
import net.weltato.question.dto.PackQuestionCountDto;
import net.weltato.question.dto.PackQuestionDto;
import net.weltato.question.form.PackQuestionAddForm;
import net.weltato.question.form.PackQuestionAddFormNew;
import net.weltato.question.form.PackQuestionDelForm;
import net.weltato.question.form.PackQuestionQueryForm;
import net.weltato.question.form.PackQuestionVoUpdateForm;
import net.weltato.question.param.LearnByAnalogyParam;
import net.weltato.work.dto.QuestionCommonDetailDto;
import net.weltato.work.param.QuestionRelatingParam;

public interface IPackQuestionsBizService {

	void del (PackQuestionDelForm delForm);

	List<PackQuestionDto> getPackQuestionDtos(PackQuestionQueryForm queryForm);

	List<MatchResultDto> queryPackQuestionParam(PackQuestionQueryForm queryForm);

	void update (PackQuestionVoUpdateForm updateForm);

	/**
	 * Rows come back as untyped maps, so callers read columns by key rather than through a DTO.
	 */
	List<Map<String,Object>> count (PackQuestionQueryForm queryForm);

	List<PackQuestionCountDto> packQuestionCount(PackQuestionQueryForm queryForm);

	/**
	 * Overloaded with the update-form version below; the compile-time type of the argument picks
	 * which one runs, and each reports success as a boolean.
	 */
	boolean saveMatchQuestion(PackQuestionAddForm addForm) ;

	boolean saveMatchQuestion(PackQuestionVoUpdateForm updateForm);

	boolean saveMatchQuestionNew(PackQuestionAddFormNew param);

	/**
	 * Returns Object, so callers must cast the result or check its runtime type.
	 */
	Object getOriginalTopic(Long questionId, Long packQuestionId);

	/**
	 * The result is a Set, so each id appears at most once.
	 */
	Set<Long> getQuestionSlaveQuestionIds(Long questionId);

	Set<Long> getQuestionSlaveIds(Long questionId);

	List<InspectionAbilityDto> inspectionAbilityAll();

	List<AbilityMethodStructureDto> studyAbilityAll(AbilityMethodStructureParam param);

	List<QuestionDetailDto> learnByAnalogy(LearnByAnalogyParam param);

	QuestionDetailDto getCQuestionDto(LearnByAnalogyParam param);

	List<QuestionCommonDetailDto> questionList(Page page, QuestionRelatingParam param);

	/**
	 * Replaces the question list of a page; the Integer result is a count from the write.
	 */
	Integer deleteAndInsert(Long pageId, List<QuestionInfoDto> questions);

	List<Long> getQuestionIdsByPageId(Long pageId);

	/**
	 * Takes the page ids as one String while getQuestionIdsByPageId takes a Long.
	 */
	List<PackPicQuestionDto> queryByPageIds(String pageIds, Long workId);

	Integer deleteByQuestionId(Long questionId);
}
