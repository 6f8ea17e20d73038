/*
 * One label code for one question; source is boxed, so it may be left null.
 */
package net.weltato.question.form;

import java.io.Serializable;

import lombok.Data;

/**
 * 试题标签修改表单：先删除试题的标签关联，再按本表单新增
 */
@Data
public class LabelRelateUpdateFrom implements Serializable {

    private Long questionId;//试题id

    private String labelCode;//标签code

    private Integer source;//试题来源（第三方类型）
}
