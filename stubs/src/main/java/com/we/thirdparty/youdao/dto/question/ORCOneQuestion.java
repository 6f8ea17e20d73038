package com.we.thirdparty.youdao.dto.question;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for one question recognised on one image by the identify service (com.we.thirdparty.youdao).
 */
@Data
public class ORCOneQuestion implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long questionId;

    /** The image the question was read from. */
    private String image;

    private String content;

    /** Knowledge point name. */
    private String knowledge;
}
