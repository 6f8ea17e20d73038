/*
 * Holds the inputs of an exam analysis request; validation rejects a null term or subject, and a
 * pack name longer than 40 characters, while a null name passes.
 */
package net.weltato.question.dto;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;

import lombok.Data;

@Data
public class ExamAnalyzeDto implements Serializable {

    private Long topicPackId;

    @Length(max = 40, message = "请检查题包名称，限制长度为40")
    private String packName;

    private long workId;

    @NotNull(message = "请检查学段！")
    private Long termId;  //学段

    @NotNull(message = "请检查学科！")
    private Long subjectId; //学科id

    private String subjectName;

    private long paperType;

    private String paperTypeName;

    private Integer grade; //年级

    private String gradeName;

    private Integer mathematics;

    private String mathematicsName;

    private Long schoolId; //学校id

    private Long transcriptId; //成绩单id

    /**
     * Class ids are carried twice, as one string here and as an array below, each with its own
     * accessors.
     */
    private String classIds; //班级id

    private String[] classId; //班级id

    private Integer classNumber;

    private Date releaseTime;
}
