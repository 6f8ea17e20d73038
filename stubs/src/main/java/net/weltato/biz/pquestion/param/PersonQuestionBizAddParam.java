package net.weltato.biz.pquestion.param;

import lombok.Data;
import net.weltato.base.pquestion.param.PqiKnowledgeRelateAddParam;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the platform's personal question add param (net.weltato.biz.pquestion): the new
 * question, its third-party knowledge points and the user adding it.
 */
@Data
public class PersonQuestionBizAddParam implements Serializable {
    private Long currentUserId;
    private Long subjectId;
    private Long termId;
    private Long workId;
    private String content;
    private String imagePath;
    private String answer;
    private String analysis;
    private Integer questionType;
    private String diffCode;
    private Double score;
    private List<PqiKnowledgeRelateAddParam> thirdKnowledgeList;
}
