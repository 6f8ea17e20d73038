package com.we.base.release.service;

import com.we.base.release.dto.ReleaseDto;
import com.we.base.release.dto.ReleaseTaskDto;
import com.we.base.release.param.ReleaseListByMode;
import com.we.base.user.dto.SimpleUserDetailDto;
import com.we.biz.user.service.IUserClassService;

import net.weltato.assignmentsheet.enums.AssignmentSheetStudentStateEnum;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

/**
 * Stand-in for the platform's release service (com.we.base.release): a small working replacement
 * that keeps releases in memory and, for each release, creates one task per student of the
 * receiving class (students from the seed data) through the release task service.
 */
@Service("baseReleaseBaseService")
public class ReleaseBaseService implements IReleaseBaseService {

    private final Map<Long, ReleaseDto> releases = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();

    @Autowired
    private IReleaseTaskBaseService releaseTaskBaseService;
    @Autowired
    private IUserClassService userClassService;

    @Override
    public ReleaseDto addOne(ReleaseDto dto, List<Long> studentIds) {
        ReleaseDto stored = copy(dto);
        stored.setId(ids.incrementAndGet());
        stored.setDeleteMark(false);
        releases.put(stored.getId(), stored);

        List<Long> receivers = studentIds;
        if (receivers == null || receivers.isEmpty()) {
            receivers = userClassService.list4SimpleStudentDto(stored.getReceiverId()).stream()
                    .map(SimpleUserDetailDto::getUserId).collect(Collectors.toList());
        }
        for (Long studentId : receivers.stream().distinct().collect(Collectors.toList())) {
            ReleaseTaskDto task = new ReleaseTaskDto();
            task.setReleaseId(stored.getId());
            task.setUserId(studentId);
            task.setState(AssignmentSheetStudentStateEnum.NOT_LEARNED.intKey());
            releaseTaskBaseService.addOne(task);
        }
        return copy(stored);
    }

    @Override
    public List<ReleaseDto> list(ReleaseListByMode mode) {
        Long objectId = mode == null ? null : mode.getObjectId();
        Long receiverId = mode == null ? null : mode.getReceiverId();
        return releases.values().stream()
                .filter(r -> !Boolean.TRUE.equals(r.getDeleteMark()))
                .filter(r -> objectId == null || objectId.equals(r.getObjectId()))
                .filter(r -> receiverId == null || receiverId.equals(r.getReceiverId()))
                .sorted(Comparator.comparing(ReleaseDto::getId))
                .map(this::copy).collect(Collectors.toList());
    }

    @Override
    public List<ReleaseDto> findByWorkId(Long workId) {
        return releases.values().stream()
                .filter(r -> !Boolean.TRUE.equals(r.getDeleteMark()) && Objects.equals(r.getObjectId(), workId))
                .sorted(Comparator.comparing(ReleaseDto::getId))
                .map(this::copy).collect(Collectors.toList());
    }

    @Override
    public int update(ReleaseDto dto) {
        return ReleaseTaskBaseService.update(releases, dto == null ? null : dto.getId(), dto);
    }

    private ReleaseDto copy(ReleaseDto dto) {
        ReleaseDto c = new ReleaseDto();
        BeanUtils.copyProperties(dto, c);
        return c;
    }
}
