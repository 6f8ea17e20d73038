/*
 * One chosen question id with the relation type it should get.
 */
package net.weltato.question.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 快速匹配时选中的一道试题及其与母题的关联类型
 */
@Data
public class MatchQuestionDto implements Serializable {

    private Long id;//试题id

    private Long relevance;//关联类型
}
