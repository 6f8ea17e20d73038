/*
 * Exposes POST endpoints under /topic-bank/class-report that read a JSON ExamAnalyseReportFormExt
 * body and pass it unchanged to one of two report services, returning the service result as the
 * response body. Suggested questions and class knowledge-point analysis go to
 * examReportOfClassService. Basic info, question scoring-rate lines and score-band lines go to
 * classScoreAnalysisReportService. The controller keeps no state beyond these two injected
 * services, and no endpoint depends on another having been called first.
 */
package net.weltato.question.controller;

import net.weltato.work.form.ExamAnalyseReportFormExt;
import net.weltato.work.service.IClassScoreAnalysisReportService;
import net.weltato.work.service.IExamReportOfClassService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/topic-bank/class-report")
public class ClassReportController {

    @Autowired
    IExamReportOfClassService examReportOfClassService;

    @Autowired
    IClassScoreAnalysisReportService classScoreAnalysisReportService;

    @PostMapping("getSuggestQuestion")
    @ResponseBody
    public Object getSuggestQuestion(@RequestBody ExamAnalyseReportFormExt form){
        return examReportOfClassService.getSuggestQuestion(form);
    }

    /**
     * 班级试卷基础信息查询
     * @param form
     * @return
     */
    @PostMapping("getBasicInfo")
    @ResponseBody
    public Object getBasicInfo(@RequestBody ExamAnalyseReportFormExt form){
        return classScoreAnalysisReportService.getBasicInfo(form);
    }


    /**
     * 班级得分率排列（限制条数）
     * @param form
     * @return
     */
    @PostMapping("getQuestionScoringRateLine")
    @ResponseBody
    public Object questionScoringRateLine(@RequestBody ExamAnalyseReportFormExt form){
        return classScoreAnalysisReportService.getClassQuestionScoringRateLineInfo(form);
    }

    /**
     * 班级分数区间百分比排列（优秀及格比率）
     * @param form
     * @return
     */
    @PostMapping("getClassUserScoreLineInfo")
    @ResponseBody
    public Object classUserScoreLineInfo(@RequestBody ExamAnalyseReportFormExt form){
        return classScoreAnalysisReportService.getClassUserScoreLineInfo(form);
    }

    /**
     * 班级知识点分析
     * @param reportForm
     * @return
     */
    @PostMapping("getKnowledgeAnalyseOfClass")
    @ResponseBody
    public Object getKnowledgeAnalyseOfClass(@RequestBody ExamAnalyseReportFormExt reportForm){
        return examReportOfClassService.getKnowledgeAnalyseOfClass(reportForm);
    }
}
