package com.we.biz.submit.service;

import com.we.base.release.dto.ReleaseTaskDto;
import com.we.base.release.service.IReleaseTaskBaseService;
import com.we.biz.submit.form.ExtendedProperties;
import com.we.biz.submit.form.QuestionBizCommitForm;
import com.we.biz.submit.form.StudentBizCommitForm;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the platform's submit service (com.we.biz.submit): a small working replacement that
 * keeps each task's submitted work in memory (a copy, keyed by task, or by release and student when
 * no task is given) and marks the task with the submitted state.
 */
@Service
public class SubmitBizService implements ISubmitBizService {

    private final Map<String, StudentBizCommitForm> submissions = new ConcurrentHashMap<>();

    @Autowired
    private IReleaseTaskBaseService releaseTaskBaseService;

    @Override
    public StudentBizCommitForm addStudentWork(StudentBizCommitForm form) {
        if (form == null) {
            throw new IllegalArgumentException("no work submitted");
        }
        StudentBizCommitForm stored = copy(form);
        String key = form.getTaskId() != null ? "task:" + form.getTaskId()
                : "release:" + form.getReleaseId() + ":student:" + form.getStudentId();
        submissions.put(key, stored);
        if (form.getTaskId() != null && form.getState() != null) {
            ReleaseTaskDto task = new ReleaseTaskDto();
            task.setId(form.getTaskId());
            task.setState(form.getState());
            releaseTaskBaseService.update(task);
        }
        return copy(stored);
    }

    /** A deep copy, so that later changes to the caller's objects do not change what is kept. */
    private StudentBizCommitForm copy(StudentBizCommitForm form) {
        StudentBizCommitForm c = new StudentBizCommitForm();
        BeanUtils.copyProperties(form, c, "questionBizCommitFormList");
        if (form.getQuestionBizCommitFormList() != null) {
            List<QuestionBizCommitForm> questions = new ArrayList<>();
            for (QuestionBizCommitForm q : form.getQuestionBizCommitFormList()) {
                QuestionBizCommitForm qc = new QuestionBizCommitForm();
                BeanUtils.copyProperties(q, qc, "extPro");
                if (q.getExtPro() != null) {
                    ExtendedProperties ec = new ExtendedProperties();
                    BeanUtils.copyProperties(q.getExtPro(), ec);
                    qc.setExtPro(ec);
                }
                questions.add(qc);
            }
            c.setQuestionBizCommitFormList(questions);
        }
        return c;
    }
}
