package com.we.thirdparty.youdao.params.question;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the Youdao OCR request (com.we.thirdparty.youdao): q is the image (base64).
 */
@Data
public class OCRParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private String q;
}
