package net.weltato.integration.param;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the platform's knowledge lookup by name (net.weltato.integration).
 */
@Data
public class ThirdKnowledgeSelectParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /** See ThirdpartTypeEnum. */
    private int thirdpartyType;

    private String knowledgeName;
}
