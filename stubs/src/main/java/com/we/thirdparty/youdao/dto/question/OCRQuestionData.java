package com.we.thirdparty.youdao.dto.question;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Stand-in for the data part of a Youdao OCR answer (com.we.thirdparty.youdao): the page template and
 * the questions found on it.
 */
@Data
public class OCRQuestionData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String templateId;

    private List<ORCQuestion> questions;
}
