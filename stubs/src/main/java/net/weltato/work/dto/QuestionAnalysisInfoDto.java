package net.weltato.work.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import net.weltato.work.form.QuestionDetailForm;

/**
 * Stand-in for the analytics engine's question analysis of an exam (net.weltato.work).
 */
@Data
public class QuestionAnalysisInfoDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<QuestionDetailForm> questionList;
}
