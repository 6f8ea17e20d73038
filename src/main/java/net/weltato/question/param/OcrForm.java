package net.weltato.question.param;

import java.io.Serializable;

import lombok.Data;

/**
 * 试卷页图片识别表单
 */
@Data
public class OcrForm implements Serializable {

    /**
     * The page, app and user ids are primitives and read as 0 when unset.
     */
    private long pageId;//页面id

    private String path;//图片存放地址

    private Long termId;//学段id

    private Long subjectId;//学科id

    private long currentAppId;//当前应用id

    private long currentUserId;//当前用户id
}
