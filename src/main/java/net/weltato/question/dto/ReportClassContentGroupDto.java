/*
 * Holds one class content group's settings as a serializable bean, with accessors, equals,
 * hashCode and toString generated by Lombok's @Data, so it has no logic of its own.
 */
package net.weltato.question.dto;

import com.we.base.classes.dto.ClassDto;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Data
public class ReportClassContentGroupDto implements Serializable{
	private long id;
	private long contentConfigId;
	private int sort;
	/**
	 * Class ids appear here as a String and again as lists; nothing in this class keeps them in
	 * step.
	 */
	private String classIds;
	private int questionHandout;
	private int variantQuestionHandout;
	private int scoringRateStart;
	private int scoringRateEnd;
	private int wrongQuestionExercise;
	private int variantQuestionNum;
	private int variantQuestionDifficulty;
	private long createrId;
	private Date createTime;
	private Date updateTime;
	private boolean deleteMark;
	private long appId;
	private List<Long> classIdList;
	private List<ClassDto> classList;
}
