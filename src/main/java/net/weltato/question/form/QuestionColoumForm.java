/*
 * Study abilities form a list of ids while inspection ability is a single id, and the knowledge
 * ids stay one comma-joined string.
 */
package net.weltato.question.form;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 试题属性列（难度、有道知识点、学习能力、考查能力），由关联表单和试题修改表单继承
 */
@Data
public class QuestionColoumForm implements Serializable {

    private String diffCode;//难度code

    private String youdaoKnowledgeIds;//有道知识点id，逗号分隔

    private List<Long> studyAbility;//学习能力id

    private Long inspectionAbility;//考查能力id
}
