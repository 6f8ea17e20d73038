package net.weltato.common.question.param;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's third-party question condition (net.weltato.common.question): the
 * term, subject and source under which an external question is saved.
 */
@Data
public class ThirdPartyConditionForm implements Serializable {
    private Long termId;
    private Long subjectId;
    private Long gradeId;
    private Integer thirdpartyType;
}
