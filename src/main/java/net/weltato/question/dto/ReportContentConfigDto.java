/*
 * Serializable bean for a report content configuration, whose accessors and equality are generated
 * by Lombok's @Data from every field.
 */
package net.weltato.question.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class ReportContentConfigDto implements Serializable{
	private long id;
	private long transcriptId;
	private int reportType;
	private int generateType;
	private int contentGroupCode;
	private long createrId;
	private Date createTime;
	private Date updateTime;
	/**
	 * Primitive fields read as 0 or false when unset.
	 */
	private boolean deleteMark;
	private long appId;
	private int groupCode;
}
