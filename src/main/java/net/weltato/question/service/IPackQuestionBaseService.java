package net.weltato.question.service;

import com.we.core.db.interfaces.IDtoBaseService;

import java.util.List;

import net.weltato.common.question.dto.PackPicQuestionDto;
import net.weltato.question.dto.PackQuestionDto;
import net.weltato.question.form.PackQuestionQueryForm;

/**
 * 试卷包题目 基本服务
 * IPackQuestionBaseService.java
 */
public interface IPackQuestionBaseService extends IDtoBaseService<PackQuestionDto> {

	/**
	 * 传入一组packQuestionDto参数，返回一组批量的插入的ID
	 * 
	 * @param packQuestionDtos
	 * @return
	 */
	List<PackQuestionDto> addBatch(List<PackQuestionDto> packQuestionDtos);

	/**
	 * 查询题目
	 * 
	 * @param packQuestionParam
	 * @return
	 */
	List<PackQuestionDto> queryPackQuestionParam(PackQuestionQueryForm packQuestionParam);

	/**
	 * Returns the questions cut from one page of the pack.
	 */
	List<PackQuestionDto> queryByPageId(long pageId);

	/**
	 * 根据试卷包中题目id查询子题
	 * 
	 * @param questionId
	 * @return
	 */
	PackQuestionDto queryByQuestionId(Long questionId);

	/**
	 * Removes every question on the page; returns the number of rows deleted, zero when the page
	 * has none.
	 */
	int deleteByPageId(Long pageId);

	/**
	 * pageIds is a single string holding several page ids; results are filtered by work id.
	 */
	List<PackPicQuestionDto> queryByPageIds(String pageIds, Long workId);

	/**
	 * 根据题目ID删除试卷包题目
	 *
	 * @param questionId
	 * @return
	 */
	Integer deleteByQuestionId(Long questionId);
}
