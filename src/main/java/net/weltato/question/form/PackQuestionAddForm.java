/*
 * Quick-match save request: the master question, its creator, and each matched question with its
 * chosen relation type.
 */
package net.weltato.question.form;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import net.weltato.question.dto.MatchQuestionDto;

/**
 * 快速匹配保存表单：母题及匹配到的试题
 */
@Data
public class PackQuestionAddForm implements Serializable {

    /**
     * This field is primitive, so a missing value binds as 0.
     */
    private long masterId;//母题（组题）id

    private long createrId;//创建者id

    private List<MatchQuestionDto> matchQuestionDtos;//匹配的试题
}
