package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import java.util.List;

import lombok.Data;
import net.weltato.question.dto.ReportClassContentGroupDto;

/**
 * @description :生成班级报告配置参数
 */

@Data
public class ClassReportConfigParam extends BaseParam {
    private long transcriptId; //成绩单id
    /**
     * Generation type 1 means automatic and 2 means manual; report type 1 means computer and 2
     * means teacher.
     */
    private int generateType; //生成类型 1自动生成  2 手动生成
    private int reportType; //报告类型 1.计算机 2 教师
    /**
     * One group entry per report module configured for this transcript.
     */
    private List<ReportClassContentGroupDto> groupList; //模块配置

}
