/*
 * Bundles a transcript id with generation type, content group code, report type and a list of
 * content groups.
 */
package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import java.util.List;

import lombok.Data;
import net.weltato.question.dto.ReportContentGroupDto;

@Data
public class StudentReportConfigParam extends BaseParam {

	private long transcriptId;

    private int generateType;

    private int contentGroupCode;

    private int reportType;

    /**
     * Stays null unless set, since no default is given.
     */
    private List<ReportContentGroupDto> groupList;
}
