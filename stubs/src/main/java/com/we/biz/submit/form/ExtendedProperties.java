package com.we.biz.submit.form;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's extra answer data (com.we.biz.submit): the score gained and the correctness (an AnswerCorrectEnum key).
 */
@Data
public class ExtendedProperties implements Serializable {

    private static final long serialVersionUID = 1L;

    private Double gainScore;
    private Integer correct;
}
