/*
 * Replacement knowledge points for one question; the fields match those of the add form but use
 * other names.
 */
package net.weltato.question.form;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 试题知识点修改表单
 */
@Data
public class KnowledgeRelateUpdateForm implements Serializable {

    private Long questionId;//试题id

    private String knowledgeCode;//本平台知识点code，逗号分隔

    private List<String> thirdpartyId;//第三方知识点id

    private int source;//试题来源（第三方类型）

    private String tfcode;//导航code
}
