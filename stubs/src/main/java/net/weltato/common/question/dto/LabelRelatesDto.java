package net.weltato.common.question.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's question-label relation (net.weltato.common.question): which label
 * (by code) a question carries.
 */
@Data
public class LabelRelatesDto implements Serializable {
    private Long questionId;
    private String labelCode;
    private String labelName;
}
