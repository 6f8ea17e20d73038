package net.weltato.question.service;

import java.util.List;

import net.weltato.integration.dto.CqiKnowledgeRelateDto;
import net.weltato.question.dto.MatchResultDto;
import net.weltato.question.dto.PackQuestionRelationDetailDto;
import net.weltato.question.dto.PackQuestionRelationDto;
import net.weltato.question.dto.RelateCountResultDto;
import net.weltato.question.form.PackQuestionRelationAddParam;
import net.weltato.question.form.PackQuestionRelationListParam;
import net.weltato.question.form.QuestionColumnUpdateForm;

/**
 * Business operations for review relations between pack questions and their related items.
 */
public interface IPackQuestionRelationBizService {

	/**
	 * 新增审核关联对象
	 * 
	 * @param  param 新增参数
	 * @return PackQuestionRelationDto
	 */
	PackQuestionRelationDto addQuestionRelate(PackQuestionRelationAddParam param);

	/**
	 * 修改审核关联对象
	 * 
	 * @param  param 修改参数
	 * @return int 成功修改的记录数
	 */
	int updateQuestionRelate(PackQuestionRelationAddParam param);

	/**
	 * 根据查询参数 返回审核关联对象列表 若查询参数为null 则忽略
	 * 
	 * @param  param 查询参数
	 * @return List<PackQuestionRelationDetailDto>
	 */
	List<PackQuestionRelationDetailDto> listQuestionRelate(PackQuestionRelationListParam param);

	/**
	 * Same filters as listQuestionRelate, but results come back grouped as match results.
	 */
	List<MatchResultDto> groupListQuestionRelate(PackQuestionRelationListParam param);

	/**
	 * 根据查询条件获取用户审核统计 若查询参数为null 则忽略
	 * @param param
	 * @return	RelateCountResultDto
	 */
	RelateCountResultDto countQuestionRelate(PackQuestionRelationListParam param);

	/**
	 * 修改列的审核状态
	 * @param form
	 */
	void updateQuestionColumn(QuestionColumnUpdateForm form);

	/**
	 * 视频审核新增 前置校验
	 * @param param
	 * @return
	 */
	List<CqiKnowledgeRelateDto> addQuestionColumn(PackQuestionRelationAddParam param);
}
