package net.qdedu.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * Stand-in for the analytics platform's request to analyse an exam (net.qdedu): the transcript, its
 * work and pack, and the releases whose submissions are analysed.
 */
@Data
public class WorkAnalyzeQueueAddForm implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long packId;

    private Long workId;

    private Long transcriptId;

    private Date examTime;

    private List<Long> releaseIdList;

    /** Also make the PDF report. */
    private boolean savePdf;

    /** Also make the Word report. */
    private boolean saveDoc;
}
