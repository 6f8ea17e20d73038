/*
 * Holds an original question bank id and a question id; Lombok generates the accessors.
 */
package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import lombok.Data;

@Data
public class BackTestQuestionAddParam extends BaseParam{

    /**
     * 原始题库id
     */
    private long originalId;
    /**
     * 题目id
     */
    private long questionId;
}
