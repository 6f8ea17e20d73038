package net.weltato.work.form;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the analytics engine's analysis of one question type in an exam (net.weltato.work).
 */
@Data
public class QuestionBaseTypeAnalyseForm implements Serializable {

    private static final long serialVersionUID = 1L;

    private int questionType;
}
