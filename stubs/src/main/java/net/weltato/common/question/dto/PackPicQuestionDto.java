package net.weltato.common.question.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's page-question record (net.weltato.common.question): a question cut
 * from a pack page (pt_question row with its page), as the page query maps it.
 */
@Data
public class PackPicQuestionDto implements Serializable {
    private Long id;
    private Long pageId;
    private Long questionId;
    private String position;
    private String pagePath;
    private Integer pageNum;
}
