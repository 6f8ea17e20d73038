/*
 * Exposes topic-bank endpoints for question relations and for the knowledge links of split
 * questions. Relation add, update, list, group list and count go to
 * packQuestionRelationBizService, while a single relation is deleted by id through
 * packQuestionRelationBaseService. Split-question knowledge links are updated through the biz
 * service but are added and deleted directly through cqiKnowledgeRelateBaseService. The add
 * endpoint builds one relate row per comma-separated id.
 */
package net.weltato.question.controller;

import com.we.base.common.param.IdParam;

import java.util.ArrayList;
import java.util.List;

import net.weltato.integration.dto.CqiKnowledgeRelateDto;
import net.weltato.integration.enums.ThirdpartTypeEnum;
import net.weltato.integration.service.ICqiKnowledgeRelateBaseService;
import net.weltato.question.form.PackQuestionRelationAddParam;
import net.weltato.question.form.PackQuestionRelationListParam;
import net.weltato.question.form.QuestionColumnUpdateForm;
import net.weltato.question.service.IPackQuestionRelationBaseService;
import net.weltato.question.service.IPackQuestionRelationBizService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("topic-bank")
public class PackQuestionRelationController {

    @Autowired
    IPackQuestionRelationBaseService packQuestionRelationBaseService;

    @Autowired
    IPackQuestionRelationBizService packQuestionRelationBizService;

    @Autowired
    private ICqiKnowledgeRelateBaseService cqiKnowledgeRelateBaseService;

    /**
     * 新增题目关联关系
     *
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/question-relate/add", method = RequestMethod.POST)
    public Object add(@RequestBody PackQuestionRelationAddParam param) {
        return packQuestionRelationBizService.addQuestionRelate(param);
    }

    /**
     * 更新题目关联关系
     *
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/question-relate/update", method = RequestMethod.POST)
    public Object update(@RequestBody PackQuestionRelationAddParam param) {
        // Update reuses the add body type PackQuestionRelationAddParam, so both endpoints accept
        // the same JSON fields.
        return packQuestionRelationBizService.updateQuestionRelate(param);
    }

    /**
     * 获取某个包试题的关联关系列表
     *
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping("/question-relate/list")
    public Object list(PackQuestionRelationListParam param) {
        return packQuestionRelationBizService.listQuestionRelate(param);
    }


    /**
     * 获取某个包试题的关联关系列表-分组
     *
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping("/question-relate/group-list")
    public Object groupList(PackQuestionRelationListParam param) {
        return packQuestionRelationBizService.groupListQuestionRelate(param);
    }


    /**
     * 删除关联关系
     *
     * @param id
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/question-relate/delete", method = RequestMethod.POST)
    public Object delete(@RequestBody IdParam id) {
        // The id comes from a JSON body wrapped in IdParam, not from a query parameter, and the
        // base service's result is returned as it is.
        return packQuestionRelationBaseService.delete(id.getId());
    }


    /**
     * 更新切分题目的关联知识点
     *
     * @param updateForm
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/question-column/update", method = RequestMethod.POST)
    public Object updateQuestionColumn(@RequestBody QuestionColumnUpdateForm updateForm) {
        packQuestionRelationBizService.updateQuestionColumn(updateForm);
        // Returns true whenever updateQuestionColumn finishes without throwing.
        return true;
    }


    /**
     * 新增切分题目的关联知识点
     *
     * @param addParam
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/question-column/add", method = RequestMethod.POST)
    public Object addQuestionColumn(@RequestBody PackQuestionRelationAddParam addParam) {
        // The list is filled first and then saved with a single batchAdd call rather than one
        // insert per id.
        List<CqiKnowledgeRelateDto> cqiKnowledgeRelateDtos = new ArrayList<>();
        // getYoudaoKnowledgeIds must be non-null, or split throws before any row is built.
        // String.split drops trailing empty strings, so "k1,k2," gives two rows, while spaces
        // around ids are kept as part of each id.
        for (String youdaoKnowledgeId : addParam.getYoudaoKnowledgeIds().split(",")) {
            CqiKnowledgeRelateDto dto = new CqiKnowledgeRelateDto();
            // Every row built here gets the YOUDAO_QUESTION type and the slave question id, so one
            // request attaches ids to one question only.
            dto.setThirdpartyType(ThirdpartTypeEnum.YOUDAO_QUESTION.getIntKey());
            dto.setQuestionId(addParam.getSlaveQuestionId());
            dto.setThirdpartyId(youdaoKnowledgeId);
            cqiKnowledgeRelateDtos.add(dto);
        }

        return cqiKnowledgeRelateBaseService.batchAdd(cqiKnowledgeRelateDtos);
    }

    /**
     * 删除切分题目的关联知识点
     *
     * @param updateForm
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/question-column/delete", method = RequestMethod.GET)
    public Object deleteQuestionColumn(QuestionColumnUpdateForm updateForm) {
        // Bound from GET query parameters. Rows made by addQuestionColumn carry the
        // YOUDAO_QUESTION int key, so that is the thirdpartyType value that matches them.
        return cqiKnowledgeRelateBaseService.deleteById(updateForm.getQuestionId(), updateForm.getYoudaoKnowledgeId(), updateForm.getThirdpartyType());
    }

    /**
     * 切分题目数量统计
     *
     * @param listParam
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/question-relate/count", method = RequestMethod.GET)
    public Object countQuestionRelate(PackQuestionRelationListParam listParam) {
        return packQuestionRelationBizService.countQuestionRelate(listParam);
    }
}
