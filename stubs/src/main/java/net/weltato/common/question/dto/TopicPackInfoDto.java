package net.weltato.common.question.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * Stand-in for the platform's topic pack info (net.weltato.common.question): a topic pack row
 * (pt_topic_pack) with the work it was made into (sourceId), as the pack queries map it.
 */
@Data
public class TopicPackInfoDto implements Serializable {
    private Long id;
    private String packName;
    private Integer packType;
    private Long termId;
    private Long subjectId;
    private Long schoolId;
    private Integer grade;
    /** The work (exam paper) made from the pack. */
    private Long sourceId;
    private Long classId;
    private Integer cuttingState;
    private Date createTime;
}
