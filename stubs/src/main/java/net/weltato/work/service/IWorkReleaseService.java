package net.weltato.work.service;

import com.we.base.release.dto.ReleaseDto;

import java.util.List;

import net.weltato.work.form.matching.WorkRelaseBizForm;

/**
 * Stand-in for the platform's work release service (net.weltato.work).
 */
public interface IWorkReleaseService {

    /** Releases a work to each class of the form (tasks for the form's students); one release per class, in order. */
    List<ReleaseDto> release(WorkRelaseBizForm form);
}
