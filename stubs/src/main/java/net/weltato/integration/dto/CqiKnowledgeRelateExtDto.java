package net.weltato.integration.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the platform's knowledge relation with the knowledge point's details
 * (net.weltato.integration): the id and fields are the knowledge point's.
 */
@Data
public class CqiKnowledgeRelateExtDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Id of the knowledge point. */
    private long id;

    private String thirdpartyId;

    private int thirdpartyType;

    private String name;

    private long subjectId;

    private String knowledgeCode;
}
