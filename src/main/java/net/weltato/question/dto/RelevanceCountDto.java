/*
 * For one relation type: how many relations exist and how they split across difficulty codes.
 */
package net.weltato.question.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 某一关联类型下的关联数量及难度分布
 */
@Data
public class RelevanceCountDto implements Serializable {

    private int relevance;//关联类型

    private int count;//关联数量

    private List<DiffCountDto> diffList;//难度分布
}
