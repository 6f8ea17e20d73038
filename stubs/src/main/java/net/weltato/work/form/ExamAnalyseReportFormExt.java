package net.weltato.work.form;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Stand-in for the analytics engine's report request about one class (net.weltato.work).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ExamAnalyseReportFormExt extends ExamAnalyseReportForm {

    private static final long serialVersionUID = 1L;

    private Long classId;
}
