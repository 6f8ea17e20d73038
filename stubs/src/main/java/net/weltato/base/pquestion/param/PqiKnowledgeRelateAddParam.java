package net.weltato.base.pquestion.param;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import net.weltato.integration.dto.CqiKnowledgeRelateDto;

/**
 * Stand-in for the platform's personal question third-party knowledge add param
 * (net.weltato.base.pquestion): one third-party knowledge relation of a new personal question
 * (question id, third-party type and knowledge id, as on CqiKnowledgeRelateDto).
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class PqiKnowledgeRelateAddParam extends CqiKnowledgeRelateDto {
}
