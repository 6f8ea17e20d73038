package net.weltato.base.pquestion.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import net.weltato.common.question.dto.LabelDto;

import java.util.List;

/**
 * Stand-in for the platform's personal question detail (net.weltato.base.pquestion): the question
 * with its labels (the first is the difficulty label).
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class PsersonQuestionDetailDto extends PsersonQuestionDto {
    private List<LabelDto> labelList;
}
