package net.weltato.common.question.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's question label (net.weltato.common.question), e.g. the difficulty
 * label whose code is a QuestionDiffEnum code.
 */
@Data
public class LabelDto implements Serializable {
    private String code;
    private String name;
}
