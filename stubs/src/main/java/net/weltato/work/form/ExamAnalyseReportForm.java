package net.weltato.work.form;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Stand-in for the analytics engine's exam report request (net.weltato.work): which work (exam
 * paper) and classes a report is about.
 */
@Data
public class ExamAnalyseReportForm implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The work (exam paper). */
    private Long workId;

    private List<Long> classIds;

    /** Maximum number of entries for the limited lists. */
    private Integer limit;
}
