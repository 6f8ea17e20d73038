package com.we.base.release.service;

import com.we.base.release.dto.ReleaseDto;
import com.we.base.release.param.ReleaseListByMode;

import java.util.List;

/**
 * Stand-in for the platform's release service (com.we.base.release): a small working replacement
 * that keeps releases in memory and creates their student tasks.
 */
public interface IReleaseBaseService {

    /**
     * Records a release of dto.objectId (the work) to the class dto.receiverId and creates one task
     * for each of the given students (all students of that class when the list is null or empty).
     * Returns the stored release with its new id.
     */
    ReleaseDto addOne(ReleaseDto dto, List<Long> studentIds);

    /** The releases that are not deleted and match the object and receiver that are set. */
    List<ReleaseDto> list(ReleaseListByMode mode);

    /** The releases of a work that are not deleted, oldest first. */
    List<ReleaseDto> findByWorkId(Long workId);

    /** Copies the fields that are set (not null) onto the stored release of dto.id; returns the rows changed (0 or 1). */
    int update(ReleaseDto dto);
}
