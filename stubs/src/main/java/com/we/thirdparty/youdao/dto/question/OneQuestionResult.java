package com.we.thirdparty.youdao.dto.question;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Stand-in for the identify service's result for one image (com.we.thirdparty.youdao).
 */
@Data
public class OneQuestionResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String image;

    private Long ptQuestionId;

    private List<ORCOneQuestion> questions;
}
