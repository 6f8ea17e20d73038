package com.we.thirdparty.youdao.params.question;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the Youdao "learn by analogy" request (com.we.thirdparty.youdao): q is the question text.
 */
@Data
public class LearnByAnalogyParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private String q;

    private String sessionInfo;

    private String userInfo;
}
