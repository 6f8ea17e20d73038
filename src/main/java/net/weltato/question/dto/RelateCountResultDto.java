package net.weltato.question.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 题目关联统计：关联总数及按关联类型的数量
 */
@Data
public class RelateCountResultDto implements Serializable {

    /**
     * Public because callers read the field directly.
     */
    public int count;//关联总数

    /**
     * count is the overall total; each list entry carries its own per-relevance count.
     */
    private List<RelevanceCountDto> relevanceList;//按关联类型统计
}
