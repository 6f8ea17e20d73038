package net.weltato.common.question.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import net.weltato.integration.dto.ThirdpartyKnowledgeDto;

import java.util.List;

/**
 * Stand-in for the platform's question detail (net.weltato.common.question): the base question
 * with its answer and analysis and the third-party knowledge points shown with it.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class QuestionDetailDto extends CqQuestionDto {
    private FileDto answer;
    private FileDto analysis;
    private List<ThirdpartyKnowledgeDto> thirdpartyKnowledgeDtos;
}
