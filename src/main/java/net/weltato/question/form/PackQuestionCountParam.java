/*
 * One count row for a relation type and difficulty; PackQuestionCountDto lists these rows per
 * relation type.
 */
package net.weltato.question.form;

import java.io.Serializable;

import lombok.Data;

/**
 * 小题数量统计行：某关联类型、某难度下的数量
 */
@Data
public class PackQuestionCountParam implements Serializable {

    private Integer relevance;//关联类型

    private String diffCode;//难度

    private int diffcount;//数量
}
