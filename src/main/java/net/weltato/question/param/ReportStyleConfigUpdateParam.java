/*
 * Holds the fields for updating a report style configuration; unlike the add form it carries the
 * record id and no creator or app id.
 */
package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import lombok.Data;

@Data
public class ReportStyleConfigUpdateParam extends BaseParam{

	private long id;

	private long transcriptId;

	private int reportType;

	private String frontCover;

	private String waterMark;

	private int questionShowType;

	private int answerRegionType;

	private int displayType;

	private int answerAnalysisType;

	private int fileType;
}
