package net.weltato.work.form;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

/**
 * Stand-in for the analytics engine's grouping of an exam's questions by one dimension
 * (difficulty, knowledge point, ability) (net.weltato.work).
 */
@Data
public class QuestionAnalyseForm implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long classId;

    /** Order numbers of the questions, by dimension value. */
    private Map<String, java.util.List<Integer>> orderNumbers;

    /** Sum of the full scores of the questions, by dimension value. */
    private Map<String, Double> totalScores;
}
