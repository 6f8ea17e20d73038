/*
 * Holds a question's details plus its knowledge points, ability data and a match flag. Lombok's
 * @Data adds accessors, and its equals and hashCode cover only the fields declared here.
 */
package net.weltato.question.dto;

import java.util.List;

import lombok.Data;
import net.weltato.common.question.dto.QuestionAbilityRelateDto;
import net.weltato.common.question.dto.QuestionDetailDto;
import net.weltato.integration.dto.ThirdpartyKnowledgeDto;
import net.weltato.zhl.cloud.resource.dto.NodeBaseDto;

@Data
public class MatchQuestionDetailDto extends QuestionDetailDto {

    private List<NodeBaseDto> knowledgeDtos;

    private List<ThirdpartyKnowledgeDto> thirdpartyKnowledgeDtos;
    private List<ThirdpartyKnowledgeDto> thirdpartyKnowledgeDtosJyeoo;

    private InspectionAbilityDto inspectionAbilityDto;

    private List<QuestionAbilityRelateDto> studyAbility;

    /**
     * Primitive, so it is false until set.
     */
    private boolean match;


}
