/*
 * Adds third-party knowledge points and question-ability relations, as two lists, to the inherited
 * PsersonQuestionDetailDto fields; Lombok generates their accessors.
 */
package net.weltato.question.dto;

import java.util.List;

import lombok.Data;
import net.weltato.base.pquestion.dto.PsersonQuestionDetailDto;
import net.weltato.common.question.dto.QuestionAbilityRelateDto;
import net.weltato.integration.dto.ThirdpartyKnowledgeDto;

@Data
public class PersonQuestionInfoDto extends PsersonQuestionDetailDto{
    private List<ThirdpartyKnowledgeDto> thirdpartyKnowledgeDtos;
    private List<QuestionAbilityRelateDto> questionAbilityDtoList;
}
