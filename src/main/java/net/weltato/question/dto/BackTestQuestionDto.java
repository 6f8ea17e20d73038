/*
 * Adds a long originalId, zero until set, to the extended question detail.
 */
package net.weltato.question.dto;

import lombok.Data;

@Data
public class BackTestQuestionDto extends QuestionCommonDetailExtendDto{
    private long originalId;
}
