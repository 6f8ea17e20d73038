package net.weltato.common.question.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's page question info (net.weltato.common.question): a question placed
 * on a page image at a position, as sent to the pack question service.
 */
@Data
public class QuestionInfoDto implements Serializable {
    private long questionId;
    private String position;
    private long createrId;
}
