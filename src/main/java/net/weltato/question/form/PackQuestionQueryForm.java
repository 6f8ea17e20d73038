package net.weltato.question.form;

import java.io.Serializable;

import lombok.Data;

/**
 * 组题查询表单
 */
@Data
public class PackQuestionQueryForm implements Serializable {

    /**
     * Every field is boxed, so each one can be left null on its own.
     */
    private Long id;//组题id

    private Long masterId;//母题（组题）id

    private Long slaveId;//从题（组题）id

    private Long questionId;//试题id

    private Long pageId;//页面id

    private Integer relevance;//关联类型
}
