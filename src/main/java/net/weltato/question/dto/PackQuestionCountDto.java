/*
 * Summary for one relation type: the total number of sub-questions and the per-difficulty count
 * rows behind that total.
 */
package net.weltato.question.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import net.weltato.question.form.PackQuestionCountParam;

/**
 * 某一关联类型下的小题数量，带各难度的数量
 */
@Data
public class PackQuestionCountDto implements Serializable {

    private Integer relevance;//关联类型

    private int number;//小题总数

    /**
     * Reuses the form row type, so each entry also carries its own relevance and difficulty code.
     */
    private List<PackQuestionCountParam> packQuestionCountParams;//各难度数量
}
