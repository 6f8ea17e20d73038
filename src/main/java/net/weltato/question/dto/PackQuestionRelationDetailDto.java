/*
 * A relation record extended with the full detail of its slave question; equals and hashCode also
 * compare the inherited fields.
 */
package net.weltato.question.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 题目关联关系及从题详情
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PackQuestionRelationDetailDto extends PackQuestionRelationDto {

    private QuestionCommonDetailExtendDto questionDetail;//从题详情
}
