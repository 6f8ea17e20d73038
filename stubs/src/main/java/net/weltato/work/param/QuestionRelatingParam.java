package net.weltato.work.param;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the platform's query of questions to relate to a work (net.weltato.work): by subject,
 * knowledge points, abilities, type and difficulty; unset fields do not filter.
 */
@Data
public class QuestionRelatingParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long subjectId;

    /** Knowledge point ids, comma separated; a question matches when it has any of them. */
    private String knowledgeIds;

    /** Ability ids, comma separated; a question matches when it has any of them. */
    private String abilityIds;

    private Integer questionType;

    private Integer difficulty;

    /** Questions of this work are left out. */
    private Long workId;

    /** Text the question content must contain. */
    private String keyword;
}
