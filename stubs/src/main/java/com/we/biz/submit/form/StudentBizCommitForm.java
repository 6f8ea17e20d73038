package com.we.biz.submit.form;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the platform's submission of one student's work (com.we.biz.submit): the task, its release and the answers.
 */
@Data
public class StudentBizCommitForm implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long workId;
    private Long releaseId;
    private Long taskId;
    private Long studentId;
    private Long classId;
    /** See AssignmentSheetStudentStateEnum. */
    private Integer state;
    private String clientVersion;
    private Integer useTime;
    private List<QuestionBizCommitForm> questionBizCommitFormList;
}
