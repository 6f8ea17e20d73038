package com.we.thirdparty.youdao.dto.question;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the Youdao question bank's question (com.we.thirdparty.youdao).
 */
@Data
public class QuestionDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Id in the Youdao bank. */
    private String id;

    private String content;

    private String answer;

    private String analysis;

    private Integer questionType;

    private Integer difficulty;
}
