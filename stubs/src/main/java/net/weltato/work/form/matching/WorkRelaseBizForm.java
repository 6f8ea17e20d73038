package net.weltato.work.form.matching;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * Stand-in for the platform's work release request (net.weltato.work): a work released by a teacher
 * to classes (and, when given, only to some of their students).
 */
@Data
public class WorkRelaseBizForm implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long userId;

    /** The receiving classes. */
    private long[] receiverIds;

    private Long workId;

    /** See ObjectTypeEnum. */
    private Integer objectType;

    private Long termId;

    private Long subjectId;

    private String name;

    /** See ModuleTypeEnum. */
    private Integer moduleType;

    /** Students who get a task; null or empty means every student of the classes. */
    private List<Long> studentIds;

    private Date releaseTime;

    /** endTime is not kept: nothing reads it. */
    public WorkRelaseBizForm(Long userId, long[] receiverIds, Long workId, Integer objectType, Long termId, Long subjectId,
                             String name, Integer moduleType, List<Long> studentIds, Date endTime, Date releaseTime) {
        this.userId = userId;
        this.receiverIds = receiverIds;
        this.workId = workId;
        this.objectType = objectType;
        this.termId = termId;
        this.subjectId = subjectId;
        this.name = name;
        this.moduleType = moduleType;
        this.studentIds = studentIds;
        this.releaseTime = releaseTime;
    }
}
