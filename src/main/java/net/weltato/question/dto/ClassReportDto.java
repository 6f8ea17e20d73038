/*
 * Carries one class report between layers: ids tying it to a pack, transcript and class, file and
 * document locations, status, audit times and a delete mark.
 */
package net.weltato.question.dto;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class ClassReportDto implements Serializable {
    private long id;
    private long packId;
    private long transcriptId;
    private long classId;
    private String filePath;
    private String fileName;
    private String docPath;
    private String docName;
    private int status;
    private long createrId;
    private Date createTime;
    private Date updateTime;
    private long appId;
    private boolean deleteMark;
    private String pdfURL;
    private String docURL;

    private String className;
}
