/*
 * Wraps one relation form, one knowledge form and one label form in a single request body; each
 * part is its own object, so any of them may be null.
 */
package net.weltato.question.form;

import java.io.Serializable;

import lombok.Data;

/**
 * 组题修改表单：关联关系、知识点、标签，各部分可单独提交
 */
@Data
public class PackQuestionVoUpdateForm implements Serializable {

    private PackQuestionUpdateForm packQuestionUpdateForm;//关联关系

    private KnowledgeRelateUpdateForm knowledgeRelateUpdateForm;//知识点

    private LabelRelateUpdateFrom labelRelateUpdateFrom;//标签
}
