package com.we.biz.submit.service;

import com.we.biz.submit.form.StudentBizCommitForm;

/**
 * Stand-in for the platform's submit service (com.we.biz.submit): a small working replacement that
 * keeps submitted work in memory.
 */
public interface ISubmitBizService {

    /**
     * Keeps a student's submitted work (a new submission of the same task replaces the earlier one),
     * sets the task's state to the submitted state and returns what was kept.
     */
    StudentBizCommitForm addStudentWork(StudentBizCommitForm form);
}
