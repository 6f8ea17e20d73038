package net.weltato.common.question.param;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's question-by-knowledge query (net.weltato.common.question): key words
 * of knowledge points, with subject, question type, difficulty and paging.
 */
@Data
public class ThirdpartyKnowledgeQuestionListForm implements Serializable {
    private String keyWords;
    private Long subjectId;
    private Integer questionType;
    private Integer difficulty;
    private Integer currentPage;
    private Integer pageSize;
}
