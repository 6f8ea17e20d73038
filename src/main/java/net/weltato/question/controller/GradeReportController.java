/*
 * Serves grade-level exam report endpoints under /topic-bank/grade-report, each a thin
 * pass-through that binds the request and returns a service result unchanged. Score distributions,
 * class rankings and question-level scoring go to scoreAnalysisReportService. Question type,
 * difficulty, ability and knowledge-point analyses go to examAnalyseReportService. The exam list
 * goes to topicPackBizService, and student report downloads and header data go to
 * transcriptService. The POST endpoints take a JSON body, while the exam list and download
 * endpoints bind query parameters, and no state is shared between calls beyond the injected
 * services.
 */
package net.weltato.question.controller;

import com.we.core.db.page.Page;
import com.we.core.web.annotation.Pagination;

import net.qdedu.service.IGradeReportService;
import net.weltato.question.form.TopicPackSelectForm;
import net.weltato.question.service.ITopicPackBizService;
import net.weltato.question.service.ITranscriptService;
import net.weltato.work.form.ExamAnalyseReportForm;
import net.weltato.work.service.IExamAnalyseReportService;
import net.weltato.work.service.IScoreAnalysisReportService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/topic-bank/grade-report")
public class GradeReportController {

    @Autowired
    private IGradeReportService gradeReportService;

    @Autowired
    IExamAnalyseReportService examAnalyseReportService;

    @Autowired
    private IScoreAnalysisReportService scoreAnalysisReportService;

    @Autowired
    private ITopicPackBizService topicPackBizService;
    @Autowired
    ITranscriptService transcriptService;


    @GetMapping("test")
    public boolean test(){
        // GET check that calls gradeReportService.test with a fixed text argument and returns its
        // boolean unchanged.
        return gradeReportService.test("精准题库API接口");
    }

    /**
     * 年级考试列表
     * @param form
     * @return
     */
    @GetMapping("queryExamList")
    @ResponseBody
    @Pagination
    public Object queryList(Page page, TopicPackSelectForm form){
        // Page and TopicPackSelectForm are both bound from GET query parameters rather than a
        // body, and both are handed to the service together.
        return topicPackBizService.queryList(page, form);
    }


    /**
     *基础信息查询（年级整体得分率、最高分、最低分、总人数-班级数、班级人数）
     * @param reportForm
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "getBasicInfo", method = RequestMethod.POST)
    public Object getBasicInfo(@RequestBody ExamAnalyseReportForm reportForm){
        // The controller adds no validation of its own, so form fields the client leaves out reach
        // the service unset.
        return scoreAnalysisReportService.getBasicInfo(reportForm);
    }

    /**
     *分数段百分比排列（优秀及格比率）
     * @param reportForm
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "getUserScoreLineInfo", method = RequestMethod.POST)
    public Object getUserScoreLineInfo(@RequestBody ExamAnalyseReportForm reportForm){
        return scoreAnalysisReportService.getUserScoreLineInfo(reportForm);
    }




    /**
     *班级平均分数排列
     * @param reportForm
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "getClassAvgScoreInfo", method = RequestMethod.POST)
    public Object getClassAvgScoreInfo(@RequestBody ExamAnalyseReportForm reportForm){
        return scoreAnalysisReportService.getClassAvgScoreInfo(reportForm);
    }

    /**
     *班级得分率排列
     * @param reportForm
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "getClassScoreList", method = RequestMethod.POST)
    public Object getClassScoreList(@RequestBody ExamAnalyseReportForm reportForm){
        return scoreAnalysisReportService.getClassScoreList(reportForm);
    }


    /**
     *题目正确情况分析==题号得分率排列与平均得分率（得分率较低列表）
     * @param reportForm
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "getQuestionAnalysis", method = RequestMethod.POST)
    public Object getQuestionAnalysis(@RequestBody ExamAnalyseReportForm reportForm){
        return scoreAnalysisReportService.getQuestionAnalysis(reportForm);
    }


    /**
     *题目正确情况分析==题号得分率排列与平均得分率（全）
     * @param reportForm
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "getQuestionDetailList", method = RequestMethod.POST)
    public Object getQuestionDetailList(@RequestBody ExamAnalyseReportForm reportForm){
        return scoreAnalysisReportService.getQuestionDetailList(reportForm);
    }

    /**
     * 题目得分率排列
     *
     * @param reportForm
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "getQuestionScoringRateLineInfo", method = RequestMethod.POST)
    public Object getQuestionScoringRateLineInfo(@RequestBody ExamAnalyseReportForm reportForm){
        return scoreAnalysisReportService.getQuestionScoringRateLineInfo(reportForm);
    }

    /**
     * 年级题型分析
     * @param reportForm
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "getQuestionTypeAnalyse", method = RequestMethod.POST)
    public Object getQuestionTypeAnalyse(@RequestBody ExamAnalyseReportForm reportForm){
        // This endpoint and the other examAnalyseReportService endpoints below take the same
        // ExamAnalyseReportForm body type as the scoreAnalysisReportService ones, so one request
        // body shape serves the whole grade report.
        return examAnalyseReportService.getQuestionTypeAnalyse(reportForm);
    }

    /**
     * 年级难易度分析
     * @param reportForm
     * @return
     */

    @ResponseBody
    @RequestMapping(value = "getQuestionDifficultyAnalyse", method = RequestMethod.POST)
    public Object getQuestionDifficultyAnalyse(@RequestBody ExamAnalyseReportForm reportForm){
        return examAnalyseReportService.getQuestionDifficultyAnalyse(reportForm);
    }


    /**
     * 单个学生得分报告
     * @param transcriptId
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "downStudentReport", method = RequestMethod.GET)
    public Object downStudentReport(@RequestParam long transcriptId){
        // transcriptId is a primitive long with a required @RequestParam, so Spring rejects a
        // request that lacks it or sends a non-numeric value before the service is called.
        return transcriptService.downStudentReport(transcriptId);
    }

    /**
     * 单个班级学生得分报告
     * @param transcriptId
     * @param classId
     * @return
     */

    @ResponseBody
    @RequestMapping(value = "downClassStudentReport", method = RequestMethod.GET)
    public Object downClassStudentReport(@RequestParam long transcriptId,@RequestParam long classId){
        // Both ids are required primitive longs, bound the same way as in downStudentReport, and
        // passed on in the order transcriptId, then classId.
        return transcriptService.downClassStudentReport(transcriptId,classId);
    }

    /**
     *一级知识点
     * @param reportForm
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "getFirstKnowledgeAnalyse", method = RequestMethod.POST)
    public Object getFirstKnowledgeAnalyse(@RequestBody ExamAnalyseReportForm reportForm){
        return examAnalyseReportService.getFirstKnowledgeAnalyse(reportForm);
    }

    /**
     * 试题能力分析
     * @param form
     * @return
     */
    @PostMapping("getQuestionAbilityAnalyse")
    @ResponseBody
    public Object getQuestionAbilityAnalyse(@RequestBody ExamAnalyseReportForm form){
        // Mapped with @PostMapping rather than @RequestMapping(method = POST), which Spring
        // handles the same way.
        return examAnalyseReportService.getQuestionAbilityAnalyse(form);
    }

    /**
     * 二级知识点
     * @param reportForm
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "getEndKnowledgeAnalyse", method = RequestMethod.POST)
    public Object getEndKnowledgeAnalyse(@RequestBody ExamAnalyseReportForm reportForm){
        return examAnalyseReportService.getEndKnowledgeAnalyse(reportForm);
    }

    /**
     * 成绩单头部看板数据查询
     * @param form
     * @return
     */
    @PostMapping("getHeaderDetails")
    @ResponseBody
    public Object queryList(@RequestBody TopicPackSelectForm form){
        // This second queryList overload answers POST getHeaderDetails, and Java tells it apart
        // from the GET exam list by its single @RequestBody parameter. Only transcriptId is read
        // from the form, and any other fields in the body are ignored.
        return transcriptService.getHeaderDetails(form.getTranscriptId());
    }



}
