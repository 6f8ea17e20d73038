/*
 * Carries one student's report record, located by term, subject, pack, transcript, class and
 * student ids, with its file and document paths, status, creator and app.
 */
package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import lombok.Data;

@Data
public class StudentReportAddParam extends BaseParam{

    private long termId;
    
    private long subjectId;
    
    private long packId;
    
    private long transcriptId;
    
    private long classId;
    
    private long studentId;
    
    private String filePath;
    
    private String docPath;
    
    private int status;
    
    private long createrId;

	private long appId;
}
