/*
 * Count of questions that carry one difficulty code; the all-args constructor takes the code
 * first, then the count.
 */
package net.weltato.question.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 某一难度标签下的题目数量
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DiffCountDto implements Serializable {

    private String diffCode;//难度标签code

    private Long count;//题目数量
}
