package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import java.util.Date;

import lombok.Data;

/**
 * 新建成绩单参数
 */
@Data
public class TranscriptAddParam extends BaseParam {
    private long topicPackId;//题包id
    private long workId;//作业id
    private long schoolId;//学校id
    /**
     * This holds the class ids as a JSON array in text, such as [101,102], not as a comma list.
     */
    private String classIds;//班级id，json数组
    private String fileUrl;//文件url
    private String fileName;//文件名称
    private int status;//状态
    private Date releaseTime;//成绩单发布时间
    private long createrId;//创建者
    private long appId;//应用id
}
