/*
 * Holds one student's variant question count and difficulty, keyed by student id.
 */
package net.weltato.question.dto;

import lombok.Data;

@Data
public class StudentConfigDto {

    private Long studentId;

    //变式题数
    private int variantQuestionNum;

    //变式题难度
    private int variantQuestionDifficulty;
}
