package net.weltato.base.pquestion.param;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's personal question list query (net.weltato.base.pquestion): every
 * field that is set narrows the list; keyword is a part of the stem.
 */
@Data
public class PersonQuestionBizListParam implements Serializable {
    private Long createrId;
    private Long subjectId;
    private Long termId;
    private Integer questionType;
    private String diffCode;
    private String keyword;
}
