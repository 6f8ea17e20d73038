package net.weltato.work.service;

import com.we.base.release.dto.ReleaseDto;
import com.we.base.release.service.IReleaseBaseService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.weltato.work.form.matching.WorkRelaseBizForm;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's work release service (net.weltato.work): a small working replacement
 * that records one release per receiving class through the release service (com.we.base.release),
 * which creates the students' tasks.
 */
@Service
public class WorkReleaseService implements IWorkReleaseService {

    @Autowired
    private IReleaseBaseService releaseBaseService;

    @Autowired
    private WorkQuestionStore workQuestionStore;

    @Override
    public List<ReleaseDto> release(WorkRelaseBizForm form) {
        List<ReleaseDto> list = new ArrayList<>();
        if (form == null || form.getWorkId() == null || form.getReceiverIds() == null) {
            return list;
        }
        WorkQuestionStore.SeedWork work = workQuestionStore.work(form.getWorkId());
        for (long classId : form.getReceiverIds()) {
            ReleaseDto dto = new ReleaseDto();
            dto.setObjectId(form.getWorkId());
            dto.setObjectType(form.getObjectType());
            dto.setModuleType(form.getModuleType());
            dto.setReceiverId(classId);
            dto.setSenderId(form.getUserId());
            dto.setTermId(form.getTermId() != null ? form.getTermId() : work == null ? null : work.getTermId());
            dto.setSubjectId(form.getSubjectId() != null ? form.getSubjectId() : work == null ? null : work.getSubjectId());
            dto.setName(form.getName() != null ? form.getName() : work == null ? null : work.getName());
            dto.setReleaseTime(form.getReleaseTime() != null ? form.getReleaseTime() : new Date());
            dto.setDeleteMark(false);
            list.add(releaseBaseService.addOne(dto, form.getStudentIds()));
        }
        return list;
    }
}
