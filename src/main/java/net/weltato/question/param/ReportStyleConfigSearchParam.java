/*
 * Holds report style configuration fields used as search criteria, including the record id; Lombok
 * @Data supplies the accessors.
 */
package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import lombok.Data;

@Data
public class ReportStyleConfigSearchParam extends BaseParam{

    /**
     * A primitive long, so an unset id reads as 0.
     */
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
