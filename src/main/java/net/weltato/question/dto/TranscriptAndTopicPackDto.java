package net.weltato.question.dto;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;

import lombok.Data;

/**
 * @Description: 成绩单管理
 */
@Data
public class TranscriptAndTopicPackDto implements Serializable {
    private Long topicPackId;//题包id
    @Length(max=40,message = "请检查题包名称，限制长度为40")
    private String packName;//题包名称

    /**
     * A primitive long, so an absent work id reads as 0, never null.
     */
    private long workId;//作业id
    @NotNull(message = "请检查学段！")
    private Long termId;//学段id
    @NotNull(message = "请检查学科！")
    private Long subjectId;//学科id
    private String subjectName;//学科名称
    private long paperType;//试卷类型

    private Integer grade;//年级
    private String gradeName;//年级名称
    private Integer mathematics;//文理科
    private String mathematicsName;//文理科名称

    private Long schoolId;//学校id
    private Long transcriptId;//成绩单id
    /**
     * Holds the same classes as classId below, joined by commas, and nothing here keeps the two in
     * step.
     */
    private String classIds;//班级id(逗号分隔)
    private String[] classId;//班级id
    private Date releaseTime;//发布时间
    private String releaseDate;//发布时间_年月日

    private String className;//班级名称
}
