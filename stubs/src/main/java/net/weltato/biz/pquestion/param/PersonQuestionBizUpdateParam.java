package net.weltato.biz.pquestion.param;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's personal question update param (net.weltato.biz.pquestion): the
 * question's id and the fields to change (null leaves a field as it is).
 */
@Data
public class PersonQuestionBizUpdateParam implements Serializable {
    private Long id;
    private Long subjectId;
    private Long workId;
    private String content;
    private String imagePath;
    private String answer;
    private String analysis;
    private Integer questionType;
    private String diffCode;
    private Double score;
}
