package net.weltato.question.param;

import lombok.Data;

/**
 * @description :生成文件数据参数
 */

@Data
public class ClassReportCallBackParam {
    private long transcriptId; //成绩单id
    private long classId; //班级id
    /**
     * The state value selects which path the callback fills: class_report_path for the report,
     * class_report_doc_path for the doc.
     */
    private String state; //class_report_path为报告路径，class_report_doc_path为doc生成路径
    private int status; //状态
}
