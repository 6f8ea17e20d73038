package com.we.thirdparty.youdao.dto.question;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for one question recognised by the Youdao OCR (com.we.thirdparty.youdao).
 */
@Data
public class ORCQuestion implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    /** The recognised question. */
    private QuestionDto detail;
}
