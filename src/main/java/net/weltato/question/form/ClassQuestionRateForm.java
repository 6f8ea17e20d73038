/*
 * Form carrying a class id with lists of question ids and order numbers, used to enter per-class
 * question accuracy rates.
 */
package net.weltato.question.form;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 
 * 班级题目正确率录入
 *
 */
@Data
public class ClassQuestionRateForm implements Serializable
{
	private static final long serialVersionUID = 6237292327831385665L;

	/**
	 * 班级id
	 */
	private long classId;
	
	/**
	 * 题目id列表，按照order_number排序
	 */
	private List<Long> questionIdList;
	
	/**
	 * 排序号
	 */
	private List<Integer> orderNumberList;
	
}
