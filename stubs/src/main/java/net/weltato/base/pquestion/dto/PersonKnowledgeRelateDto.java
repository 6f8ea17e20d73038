package net.weltato.base.pquestion.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's question-knowledge relation (net.weltato.base.pquestion): a
 * knowledge point (by code) of the platform's own navigation attached to a question.
 */
@Data
public class PersonKnowledgeRelateDto implements Serializable {
    private Long id;
    private Long questionId;
    private String knowledgeCode;
}
