package net.weltato.question.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * @Description: 学生成绩单
 */

@Data
public class TranscriptDto implements Serializable {

    /**
     * Primitive fields here default to 0 or false when unset, so a missing value cannot be told
     * from a zero.
     */
    private long id;//成绩单id
    private long topicPackId;//题包id
    private long workId;//作业id
    private long schoolId;//学校id
    private String classIds;//班级id
    private String fileUrl;//文件url
    private String fileName;//文件名称
    private long appId;//应用id
    private boolean deleteMark;//删除标记
    private int status;//状态
    private List<String> classNames;//管理员—班级名称集合
    private String schoolName;//管理员—学校名称
    private String filePath;//文件存放地址
    private Date releaseTime;//成绩单发布时间
    private Date createTime;//成绩单创建时间
    private String zipUrl;//压缩包下载地址
    /**
     * Nullable, so null means unknown, apart from 0 and 1.
     */
    private Integer classReportStatus;//班级分析是否生成,0未生成 1已生成

}
