package net.weltato.integration.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the platform's third-party knowledge point (net.weltato.integration): a knowledge point
 * of an outside question bank, with the platform knowledge code it is contrasted with.
 */
@Data
public class ThirdpartyKnowledgeDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;

    /** Id of the knowledge point in the outside bank. */
    private String thirdpartyId;

    /** See ThirdpartTypeEnum. */
    private int thirdpartyType;

    private String name;

    private long subjectId;

    /** The platform knowledge code this point is contrasted with. */
    private String knowledgeCode;
}
