package net.weltato.question.service;

import java.util.List;

import net.weltato.question.dto.StudentReportCallBackParam;

/**
 * Queue of student report generation callbacks: the callback endpoint adds to it, the
 * "report-callback-task-handler" job drains it.
 */
public interface ICallbackQueueManagerService {

    /**
     * Puts one callback at the end of the queue; returns the queue length after the push.
     */
    long addTask(StudentReportCallBackParam t);

    /**
     * Whether at least one callback is waiting.
     */
    boolean hasNextTask();

    /**
     * Number of callbacks waiting.
     */
    long getTaskSize();

    /**
     * Takes every waiting callback off the queue, oldest first.
     */
    List<StudentReportCallBackParam> getAllTask();
}
