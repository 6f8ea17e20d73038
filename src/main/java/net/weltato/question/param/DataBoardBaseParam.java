/*
 * Filters for the data board: one school or a list of schools, plus term, subject, grade and a
 * time window.
 */
package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import java.util.Date;
import java.util.List;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 数据看板查询参数：按学校、学段、学科、年级和时间段筛选试卷包
 */
@Data
public class DataBoardBaseParam extends BaseParam {
    private Long schoolId;//学校id
    private List<Long> schoolIds;//学校id集合
    private Long termId;//学段id
    private Long subjectId;//学科id
    private Integer grade;//年级
    /**
     * Both bounds bind from text in this full pattern, so input with only a date fails to parse.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date startTime;//开始时间
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endTime;//结束时间
}
