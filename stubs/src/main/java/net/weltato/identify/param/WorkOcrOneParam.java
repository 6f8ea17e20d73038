package net.weltato.identify.param;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Stand-in for the identify service's request to recognise the images of one question (net.weltato.identify).
 */
@Data
public class WorkOcrOneParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The (personal) question the images belong to. */
    private Long questionId;

    /** The question's number in its paper. */
    private Long ptQuestionId;

    /** 1 = recognise again after synonyms were replaced. */
    private Integer type;

    /** Image URLs or paths. */
    private List<String> images;
}
