/*
 * Bundles the data for publishing a class report, including exam analysis, multi-dimension scores,
 * question lists and style settings, as a plain Lombok bean with no logic of its own.
 */
package net.weltato.question.param;

import java.util.List;

import lombok.Data;
import net.weltato.question.dto.ReportClassContentGroupDto;
import net.weltato.question.dto.ReportStyleConfigDto;
import net.weltato.question.dto.TranscriptAndTopicPackDto;
import net.weltato.work.dto.ClassScoreAnalysisDto;
import net.weltato.work.dto.QuestionCommonDetailExtDto;
import net.weltato.work.dto.SuggestQuestion;
import net.weltato.work.form.ExamAnalyseReportFormExt;

/**
 * @description :班级报告发布数据参数
 */

@Data
public class ClassReportDataParam{

    private ExamAnalyseReportFormExt examAnalyseReportFormExt; //试卷分析

    private ClassScoreAnalysisDto classScoreAnalysisDto; //多维度分析

    private TranscriptAndTopicPackDto transcriptAndTopicPackDto;

    private List<QuestionCommonDetailExtDto> originalTitleList;//原题重做

    /**
     * Shares its SuggestQuestion element type with the list below, while the redo list above uses
     * QuestionCommonDetailExtDto.
     */
    private List<SuggestQuestion> variantQuestionsList;//变式题

    private List<SuggestQuestion> commonMistakesSet; //共性错题

    private ReportStyleConfigDto reportStyleConfigDto; //报告样式配置

    private String reportImgUrl; //报告logo样式

    private String callBackUrl;

    /**
     * Holds one module configuration, where ClassReportConfigParam carries a list of them.
     */
    private ReportClassContentGroupDto reportClassContentGroupDto; //模块配置


}
