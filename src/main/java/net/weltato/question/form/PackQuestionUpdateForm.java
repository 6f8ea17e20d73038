/*
 * Carries the values for updating a pack question. Lombok @Data generates its accessors, equals,
 * hashCode and toString.
 */
package net.weltato.question.form;

import java.util.List;

import lombok.Data;

/**
 * 
 * (PackQuestionUpdateForm)表单修改类
 *
 */
@Data
public class PackQuestionUpdateForm {

	private long id;
	
	private long masterId;
    
    private long slaveId;
    
    private long masterQuestionId;
    
    private long slaveQuestionId;
    
    private int relevance;
    
    /**
     * Boxed, so an unset value stays null, while the primitive fields default to 0.
     */
    private Long packQuestionId;
    
    private Long inspectionAbility;
    
    private List<Long> studyAbility;
    
    private int useRange;

}
