package net.weltato.question.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * generateType and contentGroupCode are boxed and may be null; the int flags default to 0, meaning
 * "not shown".
 */
@Data
public class StudentReportStudentDto implements Serializable {

    //students
    private List<Long> studentIds;

    // 考生类型，9为不制定考生
    private Integer generateType;

    // 总体排名 0：不需要展示   1： 需要展示
    private Integer contentGroupCode;

    // 成绩排名 0：不需要展示   1： 需要展示
    private int sort;

    // 变式题 0：不需要展示  非0： 需要展示
    private int variantQuestionNum;

    // 变式题难度
    private int variantQuestionDifficulty;

    //起始排名
    private int rangStart;

    //结束排名
    private int rangEnd;

}
