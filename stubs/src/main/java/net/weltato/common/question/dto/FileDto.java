package net.weltato.common.question.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's question file record (net.weltato.common.question): one part of a
 * question (stem image, answer, analysis) held as a file path and/or its text.
 */
@Data
public class FileDto implements Serializable {
    private Long id;
    private Long questionId;
    /** FileTypeEnum key of the part held. */
    private Integer fileType;
    private String name;
    private String path;
    private String content;
}
