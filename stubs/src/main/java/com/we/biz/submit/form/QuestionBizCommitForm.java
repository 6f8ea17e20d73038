package com.we.biz.submit.form;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's answer to one question (com.we.biz.submit).
 */
@Data
public class QuestionBizCommitForm implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long questionId;
    private Long studentId;
    private String answer;
    private String useTime;
    private ExtendedProperties extPro;
}
