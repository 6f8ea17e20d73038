/*
 * Serializable settings for generating a student report, carrying transcript, work and release
 * ids, a generation type and the content groups.
 */
package net.weltato.question.form;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import net.weltato.question.dto.ReportContentGroupDto;

@Data
public class StudentReportConfigForm implements Serializable {
    /**
     * Fixed so that serialized instances stay compatible across class changes.
     */
    private static final long serialVersionUID = 1634713869585126699L;

    private long transcriptId;

    private int generateType;

    private int contentGroupCode;

    private List<ReportContentGroupDto> groupList;

    private long workId;

    private List<Long> releaseIdList;

}
