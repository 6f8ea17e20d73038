/*
 * Adds to the inherited question fields the ids, source type, score and identifier used to update
 * a question within a work.
 */
package net.weltato.question.form;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 试题表单修改类
 * 注意继承了QuestionColoumForm
 */
@SuppressWarnings("serial")
@Data
public class QuestionColumnUpdateForm extends QuestionColoumForm implements Serializable{
	
    /**
     * Bean Validation rejects a null value, but only when the form is validated.
     */
    @NotNull
	private Long questionId;
	
	/**
	 * 题目来源类型
	 */
	private int thirdpartyType;
	
    @NotNull
    private Long workId;
    
    /**
     * 此题目在作业中的分值
     */
    private Double score;
    
    private String youdaoKnowledgeId;

}
