package net.weltato.common.question.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's ability structure record (net.weltato.common.question): one ability
 * label (study or inspection ability, see AbilityMethodTypeEnum) that questions are tagged with.
 */
@Data
public class AbilityMethodStructureDto implements Serializable {
    private Long id;
    private String name;
    /** AbilityMethodTypeEnum key: 1 inspection ability, 2 study ability. */
    private Integer type;
    private Long subjectId;
}
