/*
 * Layered import save request that bundles a third-party question, its source conditions, and the
 * relation, knowledge and label forms to apply to it.
 */
package net.weltato.question.form;

import com.we.thirdparty.youdao.dto.question.QuestionDto;

import java.io.Serializable;

import lombok.Data;
import net.weltato.common.question.param.ThirdPartyConditionForm;

/**
 * 分层导题保存表单：第三方试题及其关联、知识点、标签
 */
@Data
public class PackQuestionAddFormNew implements Serializable {

    private QuestionDto questionDto;//第三方试题

    private ThirdPartyConditionForm thirdPartyConditionForm;//第三方条件（学段、学科、第三方类型）

    /**
     * Reuses the update forms, so relation and label data have the same shapes here as in an edit.
     */
    private PackQuestionUpdateForm packQuestionUpdateForm;//关联关系

    private KnowledgeRelateAddForm knowledgeRelateAddForm;//知识点

    private LabelRelateUpdateFrom labelRelateUpdateFrom;//标签
}
