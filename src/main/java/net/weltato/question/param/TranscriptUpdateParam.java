/*
 * id picks the transcript; status, zipUrl and deleteMark are boxed, so each may be left null
 * independently.
 */
package net.weltato.question.param;

import com.we.base.common.param.BaseParam;

import lombok.Data;

/**
 * 修改成绩单参数；为null的字段不修改
 */
@Data
public class TranscriptUpdateParam extends BaseParam {
    private Long id;
    private Integer status;//状态
    private String zipUrl;//压缩包下载地址
    private Boolean deleteMark;//删除标记
}
