/*
 * Groups matched questions under one relation type, for answers that list results type by type.
 */
package net.weltato.question.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 按关联类型分组的匹配结果
 */
@Data
public class MatchResultDto implements Serializable {

    private int relevance;//关联类型

    private List<PackQuestionDto> packQuestionDtoList;//该关联类型下的试题
}
