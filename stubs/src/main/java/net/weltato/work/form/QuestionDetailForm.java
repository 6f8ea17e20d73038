package net.weltato.work.form;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the analytics engine's per-question line (net.weltato.work).
 */
@Data
public class QuestionDetailForm implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long questionId;

    private int orderNumber;

    private int questionType;

    /** Full score of the question in the work. */
    private Double score;
}
