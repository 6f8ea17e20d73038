/*
 * Serializable bean for a report content group, with accessors, equals, hashCode and toString
 * generated by Lombok's @Data; it holds no logic, so any rule on these values lives in the code
 * that fills it.
 */
package net.weltato.question.dto;

import com.we.base.classes.dto.ClassDto;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Data
public class ReportContentGroupDto implements Serializable {
	private long id;
	private long contentConfigId;
	/**
	 * As primitive ints, unset range bounds read as 0 rather than null.
	 */
	private int rangStart;
	private int rangEnd;
	private String classIds;
	private int sort;
	private int variantQuestionNum;
	private int variantQuestionDifficulty;
	private int classScoreAnalysis;
	private int questionRange;
	private int questionRangType;
	private int questionResolution;
	private int scoringRateStart;
	private int scoringRateEnd;
	private long createrId;
	private Date createTime;
	private Date updateTime;
	private boolean deleteMark;
	private long appId;
	/**
	 * Both lists stay null until set, and nothing here syncs them with the classIds string.
	 */
	private List<ClassDto> classList;
	private List<Long> classIdList;
}
