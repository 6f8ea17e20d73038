/*
 * Parameters for adding a link from a master question to a slave question, on top of the columns
 * inherited from QuestionColoumForm.
 */
package net.weltato.question.form;

import java.io.Serializable;

import lombok.Data;
import net.weltato.common.question.param.ThirdparyPageQueryForm;

@Data
public class PackQuestionRelationAddParam extends QuestionColoumForm implements Serializable
{
	private Long id;
	
	/**
	 * 题目关联关系
	 */
	private int relevance;
	
	/**
	 * 主题目id
	 */
	private long masterQuestionId;
	
	/**
	 * 从题目id
	 */
	private long slaveQuestionId;

	/**
	 * 从题目子系统id
	 */
	private int slaveThirdpartyType;
	
	/**
	 * 用户id
	 */
	private Long createrId;
	
	/**
	 * Third-party paging query form carried along with the add request.
	 */
	private ThirdparyPageQueryForm thirdparyPageQueryForm;

	/**
	 * 使用范围：1课前2课后3都包含
	 */
	private int useRange;
}
