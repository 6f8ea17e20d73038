package net.weltato.work.form;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Stand-in for the analytics engine's analysis of one question type in an exam (net.weltato.work).
 */
@Data
public class QuestionBaseTypeAnalyseForm implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long transcriptId;

    private int questionType;

    private int questionCount;

    /** Sum of the full scores of the questions of this type. */
    private Double totalScore;

    private List<Integer> orderNumbers;
}
