/*
 * Declares the contract for relations between pack questions. Each relation pairs a master and a
 * slave question and carries a use status and a use range. Lookups go by master and slave ids, by
 * a list param, by use range or by the relation DTO itself. Updates change status and range either
 * by relation id or through an update form.
 */
package net.weltato.question.service;

import com.we.core.db.interfaces.IDtoBaseService;

import java.util.List;
import java.util.Map;

import net.weltato.common.question.dto.FileDto;
import net.weltato.question.dto.PackQuestionRelationDto;
import net.weltato.question.form.PackQuestionCountParam;
import net.weltato.question.form.PackQuestionDelForm;
import net.weltato.question.form.PackQuestionQueryForm;
import net.weltato.question.form.PackQuestionRelationListParam;
import net.weltato.question.form.PackQuestionUpdateForm;

/**
 * 试卷包题目关联 基本服务
 * IPackQuestionRelationBaseService.java
 */
public interface IPackQuestionRelationBaseService extends IDtoBaseService<PackQuestionRelationDto> {
	
	/**
	 * Deletion is driven by a form and returns nothing, so callers get no count of removed rows.
	 */
	void del(PackQuestionDelForm form);
	
	/**
	 * 通过试卷包题目Id获取一组关联题的ID和状态
	 * 
	 * @param packQuestionQueryForm
	 * @return
	 */
	List<Map<String, Object>> countRelevance(PackQuestionQueryForm packQuestionQueryForm);
	
	/**
	 * 通过试卷包题目Id获取一组差异题的ID和状态
	 * @param packQuestionQueryForm
	 * @return
	 */
	List<Map<String, Object>> countDiff(PackQuestionQueryForm packQuestionQueryForm);
	
	/**
	 * 查看所有的题目关联信息
	 * 
	 * @param packQuestionQueryForm
	 * @return
	 */
	List<PackQuestionCountParam> packQuestionCount(PackQuestionQueryForm packQuestionQueryForm);
	
	/**
	 * 通过主从题目Id，获取对应关系
	 * @param masterContentId
	 * @param slaveContentId
	 * @return
	 */
	PackQuestionRelationDto queryByMasterAndSlave(Long masterContentId, Long slaveContentId);

	/**
	 * Takes primitive long ids, unlike queryByMasterAndSlave, which takes Long. It also returns a
	 * list rather than one relation for the pair.
	 */
	List<PackQuestionRelationDto> queryPackQuestionRelationDtos(long masterPackQuestionId, long slavePackQuestionId);

	/**
	 * Filters by the same list param type that getOneByParam uses for a single result.
	 */
	List<PackQuestionRelationDto> listQuestionRelate(PackQuestionRelationListParam packQuestionRelationListParam);

	/**
	 * Returns a file DTO for one pack question rather than a relation.
	 */
	FileDto getStemDetail(long packQuestionId);

	/**
	 * The relation DTO itself serves as the filter.
	 */
	List<PackQuestionRelationDto> getByUseRange(PackQuestionRelationDto packQuestionRelationDto);

	/**
	 * Sets status and range together for one relation id and returns an int result.
	 */
	int updateById(Long id, int useStatus, int useRange);

	/**
	 * 修改状态/范围，传入了范围需要对其自己作为被关系-修改，及作为主的关系进行修改
	 * 传入了状态，则只需要对关系进行修改
	 *
	 * @param param
	 * @return
	 */
	public int updateUseRangeByParam(PackQuestionUpdateForm param);
	
	/**
	 * 通过主id和从id查询关联关系
	 * @param packQuestionRelationListParam
	 * @return
	 */
	public PackQuestionRelationDto getOneByParam(PackQuestionRelationListParam packQuestionRelationListParam);
}
