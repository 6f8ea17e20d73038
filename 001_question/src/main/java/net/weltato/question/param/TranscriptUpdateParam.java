package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import java.util.Date;

import lombok.Data;

/**
 * 修改成绩单参数；为null的字段不修改
 */
@Data
public class TranscriptUpdateParam extends BaseParam {
    private Long id;
    private Long topicPackId;//题包id
    private Long workId;//作业id
    private Long schoolId;//学校id
    private String classIds;//班级id，json数组
    private String fileUrl;//文件url
    private String fileName;//文件名称
    private Integer status;//状态
    private Date releaseTime;//成绩单发布时间
    private String zipUrl;//压缩包下载地址
    private Boolean deleteMark;//删除标记
}
