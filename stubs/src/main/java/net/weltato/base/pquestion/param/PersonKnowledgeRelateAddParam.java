package net.weltato.base.pquestion.param;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's question-knowledge relation add param (net.weltato.base.pquestion).
 */
@Data
public class PersonKnowledgeRelateAddParam implements Serializable {
    private Long questionId;
    private String knowledgeCode;
    private int source;
    private String tfcode;
}
