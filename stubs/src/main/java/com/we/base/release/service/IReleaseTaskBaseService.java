package com.we.base.release.service;

import com.we.base.release.dto.ReleaseTaskDto;

import java.util.List;

/**
 * Stand-in for the platform's release task service (com.we.base.release): a small working
 * replacement that keeps the student tasks of releases in memory.
 */
public interface IReleaseTaskBaseService {

    /** Stores a task and returns it with its new id. */
    ReleaseTaskDto addOne(ReleaseTaskDto dto);

    /** The tasks of a release that are not deleted, by id. */
    List<ReleaseTaskDto> findByReleaseId(Long releaseId);

    /** Copies the fields that are set (not null) onto the stored task of dto.id; returns the rows changed (0 or 1). */
    int update(ReleaseTaskDto dto);
}
