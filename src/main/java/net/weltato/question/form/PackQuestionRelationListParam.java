/*
 * Query parameters for listing question relations by master question, optionally narrowed by slave
 * id, subsystem type and use range.
 */
package net.weltato.question.form;

import com.we.base.common.param.BaseParam;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class PackQuestionRelationListParam extends BaseParam
{
	/**
	 * 主题目id
	 */
	@NotNull
	private Long masterQuestionId;
	
	/**
	 * 从题目id
	 */
	private Long slaveQuestionId;

	/**
	 * 从题目子系统id
	 */
	private Integer slaveThirdpartyType;
	
	/**
	 * Lets several slave ids be queried at once, alongside the single slaveQuestionId.
	 */
	private List<Long> slaveQuestionIds;
	
	/**
	 * Defaults to false, so a request without this flag does not ask for detail.
	 */
	private Boolean detailMark = false;

	/**
	 * 使用范围：1课前2课后3都包含
	 */
	private int useRange;
}
