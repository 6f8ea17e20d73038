/*
 * Each boxed field is one optional filter; topicPackId, workId and schoolId correspond to the
 * values that TranscriptAddParam sets.
 */
package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import lombok.Data;

/**
 * 成绩单查询参数；为null的字段不作为条件
 */
@Data
public class TranscriptSearchParam extends BaseParam {
    private Long id;
    private Long topicPackId;//题包id
    private Long workId;//作业id
    private Long schoolId;//学校id
    private Integer status;//状态
}
