package net.weltato.common.question.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Stand-in for the platform's question-ability relation (net.weltato.common.question): one ability
 * attached to a question, carrying the ability's name and type (hence it is an
 * AbilityMethodStructureDto); id is the relation's own id, abilityId the ability's.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class QuestionAbilityRelateDto extends AbilityMethodStructureDto {
    private Long abilityId;
}
