/*
 * Holds a transcript's basic details; Lombok's @Data generates its accessors, equals and hashCode.
 */
package net.weltato.question.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description: 成绩单基本信息
 */
@Data
public class TranscriptBaseDto implements Serializable {

    private String classIds;//班级id(逗号分隔)
    /**
     * Primitive long, so an unset id reads as 0, never null.
     */
    private long workId;//作业id
    private String packName;//题包名称

}
