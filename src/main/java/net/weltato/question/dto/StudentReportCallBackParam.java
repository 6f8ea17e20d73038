/*
 * Carries the callback data for one student's report task: transcript, class and student ids, task
 * state and status, and file and document names. Both task id fields start as empty strings, not
 * null.
 */
package net.weltato.question.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class StudentReportCallBackParam implements Serializable {

    private long transcriptId;

    private long classId;

    private long studentId;

    //阿里云的回调id
    private String taskid = "";

    //有几个值就是taskid的值, 要设置一下setTaskId
    private String taskId = "";

    private String state;

    private int status;

    private String fileName;

    private String docName;


    /**
     * Writes only taskId. The field taskid is set separately through setTaskid, so the two can
     * hold different values.
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public String getTaskId() {
        return taskId;
    }

}
