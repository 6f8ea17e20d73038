package net.weltato.zhl.cloud.resource.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the resource platform's navigation node (net.weltato.zhl.cloud.resource): an
 * edition, a book, a chapter of a book or a knowledge point, known by its code (tfcode).
 */
@Data
public class NodeBaseDto implements Serializable {
    private Long id;
    private String name;
    private String tfcode;
    private long subjectId;
    /** edition, book, chapter or knowledge. */
    private String type;
}
