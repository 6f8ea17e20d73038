package net.weltato.integration.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the platform's question / third-party knowledge relation (net.weltato.integration).
 */
@Data
public class CqiKnowledgeRelateDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;

    private Long questionId;

    /** Id of the third-party knowledge point (ThirdpartyKnowledgeDto.id, as text). */
    private String thirdpartyId;

    /** See ThirdpartTypeEnum. */
    private int thirdpartyType;

    /** The related knowledge point, filled in by the lookups that need it. */
    private ThirdpartyKnowledgeDto thirdknowledgeDto;

    /** The related knowledge point when it comes from Jyeoo. */
    private ThirdpartyKnowledgeDto thirdknowledgeDtoJyeoo;
}
