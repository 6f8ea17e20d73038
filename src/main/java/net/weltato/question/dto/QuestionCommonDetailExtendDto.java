/*
 * Extends the common question detail with three knowledge lists and match results;
 * BackTestQuestionDto extends it and TopicPackDownDto holds a list of it.
 */
package net.weltato.question.dto;

import java.util.List;

import lombok.Data;
import net.weltato.integration.dto.ThirdpartyKnowledgeDto;
import net.weltato.work.dto.QuestionCommonDetailDto;

@Data
public class QuestionCommonDetailExtendDto extends QuestionCommonDetailDto {

    private List<ThirdpartyKnowledgeDto> thirdpartyKnowledgeDtosJyeoo;
    private List<ThirdpartyKnowledgeDto> recommendThirdpartyKnowledgeDtos;
    private List<String> RecommendedKnowledge;
    public List<MatchResultDto> matchResultDtos;


}
