/*
 * Carries the values for creating a report style configuration tied to a transcript, with creator
 * and app ids; Lombok @Data generates its accessors, equals, hashCode and toString.
 */
package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import lombok.Data;

@Data
public class ReportStyleConfigAddParam extends BaseParam{

    private long transcriptId;
    
    private int reportType;
    
    private String frontCover;
    
    private String waterMark;
    
    private int questionShowType;
    
    private int answerRegionType;
    
    private int displayType;
    
    private int answerAnalysisType;
    
    private int fileType;
    
    /**
     * As primitives, these ids read as 0 when never set.
     */
    private long createrId;
    
    private long appId;
}
