/*
 * Backs topic-bank endpoints for pack questions: listing, counting, updating and matching
 * questions, fetching work question details, and reading ability lists. Most handlers pass bound
 * request data straight to packQuestionsBizService or packWorkQuestionBizService. Two handlers do
 * their own work: packQuestionCount adds the per-type counts into a total, and
 * delQuestionKnowledge walks every question and removes the person knowledge relates whose
 * knowledge node belongs to another subject. That cleanup goes from question, to its relate list,
 * to a node lookup through navigationDubboService, and then deletes matching relates one by one
 * through personKnowledgeRelateBaseService.
 */
package net.weltato.question.controller;

import com.we.core.common.util.Util;
import com.we.core.db.page.Page;
import com.we.core.web.annotation.Pagination;
import com.we.core.web.annotation.TFCacheable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.weltato.base.pquestion.dto.PersonKnowledgeRelateDto;
import net.weltato.base.pquestion.service.IPersonKnowledgeRelateBaseService;
import net.weltato.common.question.dto.CqQuestionDto;
import net.weltato.common.question.param.AbilityMethodStructureParam;
import net.weltato.common.question.service.CqQuestionBaseService;
import net.weltato.question.dto.PackQuestionCountDto;
import net.weltato.question.form.PackQuestionAddFormNew;
import net.weltato.question.form.PackQuestionDelForm;
import net.weltato.question.form.PackQuestionQueryForm;
import net.weltato.question.form.PackQuestionVoUpdateForm;
import net.weltato.question.service.IPackQuestionsBizService;
import net.weltato.question.service.IPackWorkQuestionBizService;
import net.weltato.work.param.QuestionRelatingParam;
import net.weltato.work.service.IQuestionBizService;
import net.weltato.zhl.cloud.resource.dto.NodeBaseDto;
import net.weltato.zhl.cloud.resource.service.INavigationDubboService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 此类承载一些pack_wrok_question的后台，前台接口
 */
@Controller
@RequestMapping("topic-bank")
public class PackQuestionController {
    @Autowired
    private IPackQuestionsBizService packQuestionsBizService;

    @Autowired
    private IPackWorkQuestionBizService packWorkQuestionBizService;

    @Autowired
    private IQuestionBizService questionBizService;

    @Autowired
    private CqQuestionBaseService cqQuestionBaseService;

    @Autowired
    private IPersonKnowledgeRelateBaseService personKnowledgeRelateBaseService;

    /**
     * 导航服务，用于按编码查询知识点节点
     */
    @Autowired
    private INavigationDubboService navigationDubboService;

    /**
     * 题目列表 已废弃
     * @param packQuestionQueryForm
     * @return
     */
    @ResponseBody
    @RequestMapping("packQuestion/list")
    @Deprecated
    public Object list(PackQuestionQueryForm packQuestionQueryForm) {
        return packQuestionsBizService.queryPackQuestionParam(packQuestionQueryForm );
    }

    /**
     * 精准题库详细页查看原题
     * @param questionId
     * @param packQuestionId
     * @return
     */
    @ResponseBody
    @RequestMapping("packQuestion/original-topic")
    public Object getOriginalTopic(Long questionId,Long packQuestionId) {
        // questionId and packQuestionId have no binding annotation, so Spring reads them as
        // optional request parameters by name and passes null for any that is absent.
        return packQuestionsBizService.getOriginalTopic(questionId,packQuestionId);
    }

    /**
     * 删除 已废弃
     * @param packQuestionDelForm
     * @return
     */
    @ResponseBody
    @RequestMapping("packQuestion/del")
    @Deprecated
    public Object del(PackQuestionDelForm packQuestionDelForm) {
        packQuestionsBizService.del(packQuestionDelForm);
        // The fixed success text is returned whenever del completes without throwing.
        return "更新成功";
    }

    /**
     * 修改
     * @param packQuestionVoUpdateForm
     * @return
     */
    @RequestMapping(value = "packQuestion/update",method=RequestMethod.POST)
    @ResponseBody
    public Object update(@RequestBody PackQuestionVoUpdateForm packQuestionVoUpdateForm) {
        packQuestionsBizService.update(packQuestionVoUpdateForm);
        return "更新成功";
    }

    /**
     * 题目总数查询
     * @param packQuestionQueryForm
     * @return
     */
    @Pagination
    @ResponseBody
    @RequestMapping(value = "packQuestion/count",method=RequestMethod.GET)
    public Object count(PackQuestionQueryForm packQuestionQueryForm) {
        return packQuestionsBizService.count(packQuestionQueryForm);
    }

    /**
     * 题目总数查询(带各个题型的数量)
     * @param packQuestionQueryForm
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "packQuestion/packQuestionCount",method=RequestMethod.GET)
    public Object packQuestionCount(PackQuestionQueryForm packQuestionQueryForm) {
        // The total and the breakdown come from one service call. The loop sums each dto's number,
        // so entries with numbers 3 and 5 give countNumber 8, and an empty list gives 0 with an
        // empty detail.
        List<PackQuestionCountDto> packQuestionCountDtos = packQuestionsBizService.packQuestionCount(packQuestionQueryForm);
        int count = 0;

        for(PackQuestionCountDto dto : packQuestionCountDtos){
            count+=dto.getNumber();
        }
        // The response map always has exactly the two keys countNumber and detail.
        Map<String,Object> map = new HashMap<>(2);
        map.put("countNumber",count);
        map.put("detail",packQuestionCountDtos);

        return map;
    }

    /**
     * 快速匹配题型
     * @param form
     * @return
     */
    @RequestMapping(value = "packQuestion/save",method = RequestMethod.POST)
    @ResponseBody
    public Object packQuestionSave(@RequestBody PackQuestionVoUpdateForm form){
        return packQuestionsBizService.saveMatchQuestion(form);
    }

    /**
     * 分层导题new
     * @param form
     * @return
     */
    @RequestMapping(value = "packQuestion/save-new",method = RequestMethod.POST)
    @ResponseBody
    public Object packQuestionSaveNew(@RequestBody PackQuestionAddFormNew form){
        return packQuestionsBizService.saveMatchQuestionNew(form);
    }

    /**
     * 查询所有学科关联的所有考察能力
     * @return
     */
    @ResponseBody
    @RequestMapping("inspection-ability/all")
    @TFCacheable(groupName = "topic-bank" , cacheTime = {3600 , 3700})
    public Object inspectionAbilityAll() {
        return packQuestionsBizService.inspectionAbilityAll();
    }

    /**
     * 查询所有学科关联下的学习能力
     * @return
     */
    @ResponseBody
    @RequestMapping("study-ability/all")
    @TFCacheable(groupName = "topic-bank" , cacheTime = {3600 , 3700})
    public Object studyAbilityAll(AbilityMethodStructureParam param) {
        return packQuestionsBizService.studyAbilityAll(param);
    }

    /**
     * pads类型的作业 新题卷获取题目
     * @param workId
     * @return
     */
    @ResponseBody
    @RequestMapping("packQuestion/work-detail")
    public Object getWorkDetail(Long workId) {
        return packWorkQuestionBizService.getWorkDetail(workId);
    }

    /**
     * 扫描或截图上传的作业 题卷获取题目
     * @param workId
     * @return
     */
    @ResponseBody
    @RequestMapping("packQuestion/cut-work-detail")
    @Pagination
    public Object getCutFigureWorkDetail(Long workId, Page page) {
        // Unlike getWorkDetail, this variant takes a Page and carries @Pagination, and it passes
        // the page to the service along with the work id.
        return packWorkQuestionBizService.getCutFigureWorkDetail(workId, page);
    }

    /**
     * 作业更改题目时的题目列表
     * @param param
     * @return
     */
    @ResponseBody
    @Pagination
    @RequestMapping("pack/question-list")
    public Object questionList(Page page, QuestionRelatingParam param){
        return packQuestionsBizService.questionList(page, param);
    }

    /**
     * 获取作业中题目的通用详情
     * @param workId
     * @param questionId
     * @param thirdpartTypeEnum
     * @return
     */
    @ResponseBody
    @RequestMapping("packQuestion/getQuestion")
    public Object getWorkDetail(Long workId, Long questionId, Integer thirdpartTypeEnum) {
        // This overload of getWorkDetail is reached through packQuestion/getQuestion.
        // thirdpartTypeEnum arrives as a plain Integer request parameter and may be null.
        return packWorkQuestionBizService.getQuestionCommonDetailExtendDto(workId, questionId, thirdpartTypeEnum);
    }


    /**
     * 删除所有题目中学科与题目学科不一致的知识点关联，请谨慎使用
     */
    @GetMapping("delQuestionKnowledge")
    @ResponseBody
    public void delQuestionKnowledge() {
        // Loads every question into one list, then checks each question's relates in turn. The
        // endpoint returns an empty body once the last question is done.
        List<CqQuestionDto> cqQuestionDtos = cqQuestionBaseService.listAll(new Object());
        cqQuestionDtos.forEach(cqQuestionDto -> {
            deleteOtherSubjectKnowledgeRelates(cqQuestionDto.getId(), cqQuestionDto.getSubjectId());
        });

    }

    /**
     * 删除题目关联知识点中学科与题目学科不一致的记录
     *
     * @param questionId
     * @param subjectId
     */
    private void deleteOtherSubjectKnowledgeRelates(Long questionId, long subjectId) {
        List<PersonKnowledgeRelateDto> personKnowledgeRelateDtos = personKnowledgeRelateBaseService.listByQuestionId(questionId);
        // A question with no relates needs no node lookup, so the method returns before calling
        // the navigation service.
        if (Util.isEmpty(personKnowledgeRelateDtos)) {
            return;
        }
        // All of the question's knowledge codes go to queryNodeByCode in one call, and duplicate
        // codes stay in the array.
        String[] knowledgeCodes = personKnowledgeRelateDtos.stream().map(PersonKnowledgeRelateDto::getKnowledgeCode).collect(Collectors.toList()).toArray(new String[]{});
        List<NodeBaseDto> knowledgeNodes = navigationDubboService.queryNodeByCode(knowledgeCodes);
        // A null or empty node result means nothing is deleted for this question, and relates
        // whose code has no returned node are always kept.
        if (null != knowledgeNodes && knowledgeNodes.size() > 0) {
            // Grouping by code lets one mismatched node remove every relate that shares its code.
            // Collectors.groupingBy throws NullPointerException if any relate has a null knowledge
            // code.
            Map<String, List<PersonKnowledgeRelateDto>> map = personKnowledgeRelateDtos.stream().collect(Collectors.groupingBy(PersonKnowledgeRelateDto::getKnowledgeCode));
            for (int i = 0; i < knowledgeNodes.size(); i++) {
                NodeBaseDto nodeBaseDto = knowledgeNodes.get(i);
                // A node is matched to relates through its tfcode, which must equal the relate's
                // knowledge code, and getSubjectId is compared numerically against the primitive
                // long subjectId. For example, take a question in subject 3 with relates coded A,
                // A and B, where node A is in subject 2 and node B is in subject 3: both A relates
                // are deleted and the B relate stays.
                if (nodeBaseDto.getSubjectId() != subjectId && map.containsKey(nodeBaseDto.getTfcode())) {
                    map.get(nodeBaseDto.getTfcode()).forEach(relate -> personKnowledgeRelateBaseService.delete(relate.getId()));
                }
            }
        }
    }
}
