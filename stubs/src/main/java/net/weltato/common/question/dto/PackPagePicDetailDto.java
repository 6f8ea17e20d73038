package net.weltato.common.question.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's page picture record (net.weltato.common.question): one page image
 * of a topic pack (pt_page_detail row), as the pack's page query maps it.
 */
@Data
public class PackPagePicDetailDto implements Serializable {
    private Long id;
    private Long topicPackId;
    private String pagePath;
    private Integer pageNum;
    private String name;
    private String templateId;
    private String scalingRatio;
}
