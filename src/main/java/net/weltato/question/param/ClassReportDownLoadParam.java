package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import lombok.Data;

/**
 * @description :导出班级报告参数
 */

@Data
public class ClassReportDownLoadParam extends BaseParam {
    private Long transcriptId;
    /**
     * Sort codes are powers of two (1, 4, 8, 16, 32, 64), so a set like {1, 8} can also be
     * expressed as the sum 9; boxed Integer lets entries be null.
     */
    private Integer[] sorts;//导出报告类型 1 试卷分析报告 4 多维度班级得分 8 原题重做>变式再练 16 原题重做>错误记录 32.试卷质量分析 64 个性化辅导建议
    /**
     * Range type 4 is the class/administrative class report variant without submitted documents.
     */
    private int rangType;//1班级报告，2 班级/行政班级报告，3 行政班级报告 ,4班级/行政班级报告(没有提交文档)
}
