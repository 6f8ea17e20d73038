package com.we.thirdparty.youdao.dto.question;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the Youdao OCR answer (com.we.thirdparty.youdao).
 */
@Data
public class OCRQuestionResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private OCRQuestionData data;
}
