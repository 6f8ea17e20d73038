package com.we.thirdparty.youdao.dto.question;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Stand-in for the Youdao "learn by analogy" answer (com.we.thirdparty.youdao): the recommended
 * questions for a session and user.
 *
 * @param <T> type of the recommended questions
 */
@Data
public class LearnByAnalogyResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sessionId;

    private String userId;

    private List<T> recQuestions;
}
