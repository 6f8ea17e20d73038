package net.weltato.common.question.param;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's ability structure query (net.weltato.common.question): filters the
 * abilities by type (AbilityMethodTypeEnum key), subject and a part of the name; null means any.
 */
@Data
public class AbilityMethodStructureParam implements Serializable {
    private Integer type;
    private Long subjectId;
    private String name;
}
