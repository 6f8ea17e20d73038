/*
 * Holds one question pack's descriptive data, such as type, term, subject, book, year, area and
 * match priority, as a serializable object that also inherits BaseEntity's fields. Its constraints
 * are checked only when a caller runs Bean Validation on it. Several fields have defaults (empty
 * strings, matchState false, entryResult true, paperType 0), so they are not null on a fresh
 * instance.
 */
package net.weltato.question.dto;

import com.we.core.db.entity.BaseEntity;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.Data;

import org.hibernate.validator.constraints.Length;

@Data
public class TopicPackDto  extends BaseEntity implements Serializable {
    /** 题包名称 */
    @Length(max = 40,message = "请检查题包名称，限制长度为40")
    private String packName;
    /** 题包类型 */
    @NotNull(message = "请检查题包类型！如：教辅，试卷，真题")
    private Integer packType;

    /**
     * Carries no constraint, so it may be null even when packType is set.
     */
    private String typeName;
    /** 学段 */
    @NotNull(message = "请检查学段！")
    private Long termId;

    /**
     * Has no constraint, so only termId is validated.
     */
    private String termName;
    /** 学科 */
    @NotNull(message = "请检查学科！")
    private Long subjectId;

    /**
     * Has no constraint, so only subjectId is validated.
     */
    private String subjectName;
    /** 教辅 出版社 */
    @Length(max = 40,message = "请检查出版社！限制长度为40")
    private String publishingHouse = "";
    /** 教辅 code */
    private String bookCode = "";
    /** 教辅 名称 */
    private String bookName;
    /** 教辅 版本 */
    private String bookVersion;
    /** 教辅 bookVersionId */
    private Long bookVersionId;
    /** 是否匹配 */
    private Boolean matchState = false;
    /** 封套存放地址 */
    private String packPath = "";
    /** 年份 试卷 真题*/
    @Length(max = 6,message = "请检查年份！限制长度为6")
    private String year = "";
    /** 地区 试卷 真题*/
    @Length(max = 40,message = "请检查使用地区！限制长度为40")
    private String useArea = "";
    /** 匹配优先级 */
    @NotNull(message = "请检查匹配优先级！如：P0，P1，P2，P3")
    private Integer priority;
    /**优先级类型*/
    private String priorityType;
    /** 结束录入状态 */
    private Boolean entryResult = true;
    /** 真题包子类型 */
    private Long paperType = 0L;
    /** 真题包子类型名称 */
    private String paperTypeName;
    /** 封套来源ID */
    private long sourceId;
    /** 录入方式 */
    private int inputMode;
    /** 文件名称 */
    private String fileName;
    /** 题包年级课程值 */
    private Integer grade;
    /** 题包年级数学值 */
    private Integer mathematics;
    /** 年级课程 */
    private String gradeName;
    /** 题包年级数学名称 */
    private String mathematicsName;
    /**学校Id*/
    private Long schoolId;
    /** 切卷状态 */
    private Integer cuttingState;
    /**学期*/
    private String semester;
    /**题包创建者姓名*/
    private String creatorName;


}
