package net.weltato.question.service;

import com.we.core.db.page.Page;

import java.util.List;

import net.weltato.question.dto.QuestionCommonDetailExtendDto;

/**
 * Builds detailed question views for pack-based work.
 */
public interface IPackWorkQuestionBizService {

	/**
	 * 组卷试题作业
	 * @param workId 父作业id
	 * @return List<QuestionCommonDetailExtendDto>
	 */
	List<QuestionCommonDetailExtendDto> getWorkDetail(long workId);
	/**
	 * 通过题目id和类型获取所有试题详细信息
	 * @param questionId
	 * @param type
	 * @return
	 */
	QuestionCommonDetailExtendDto getQuestionCommonDetailExtendDto(Long questionId, Integer type);

	/**
	 * Overload that also takes a work id, so the score earned in that work is applied.
	 */
	QuestionCommonDetailExtendDto getQuestionCommonDetailExtendDto(Long workId, Long questionId, Integer type);

	/**
	 * 切图取原图
	 * @param workId
	 * @param page
	 * @return
	 */
    List<QuestionCommonDetailExtendDto> getCutFigureWorkDetail(Long workId,Page page);
}
