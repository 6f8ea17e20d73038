/*
 * Serializable data for one page of a topic pack, with its paths, page number and topic counts.
 * Lombok generates its accessors.
 */
package net.weltato.question.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class PackPageDetailDto implements Serializable{

    private Long id;

    private String pagePath;

    private String relativePath;

    private Integer pageNum;


    private Long topicPackId;

    private Long createrId;

    private boolean startMatch;

    private int topicNum;

    private int matchTopicNum;

    /**
     * Starts as an empty string rather than null.
     */
    private String templateId = "";

    private String name;

    private String scalingRatio;
}
