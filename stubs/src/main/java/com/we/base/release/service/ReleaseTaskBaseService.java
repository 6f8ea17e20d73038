package com.we.base.release.service;

import com.we.base.release.dto.ReleaseTaskDto;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.stereotype.Service;

import java.beans.PropertyDescriptor;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

/**
 * Stand-in for the platform's release task service (com.we.base.release): a small working
 * replacement that keeps the student tasks of releases in memory.
 */
@Service
public class ReleaseTaskBaseService implements IReleaseTaskBaseService {

    private final Map<Long, ReleaseTaskDto> tasks = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();

    @Override
    public ReleaseTaskDto addOne(ReleaseTaskDto dto) {
        ReleaseTaskDto stored = copy(dto);
        stored.setId(ids.incrementAndGet());
        if (stored.getDeleteMark() == null) {
            stored.setDeleteMark(false);
        }
        tasks.put(stored.getId(), stored);
        return copy(stored);
    }

    @Override
    public List<ReleaseTaskDto> findByReleaseId(Long releaseId) {
        return tasks.values().stream()
                .filter(t -> Objects.equals(t.getReleaseId(), releaseId) && !Boolean.TRUE.equals(t.getDeleteMark()))
                .sorted(Comparator.comparing(ReleaseTaskDto::getId))
                .map(this::copy).collect(Collectors.toList());
    }

    @Override
    public int update(ReleaseTaskDto dto) {
        return update(tasks, dto == null ? null : dto.getId(), dto);
    }

    /**
     * Copies the non-null properties of {@code dto}, all but the id, onto the record stored under
     * {@code id}; 1, or 0 when there is no id or no such record (also used by ReleaseBaseService).
     */
    static <T> int update(Map<Long, T> store, Long id, Object dto) {
        if (id == null) {
            return 0;
        }
        T stored = store.get(id);
        if (stored == null) {
            return 0;
        }
        synchronized (stored) {
            BeanWrapper source = new BeanWrapperImpl(dto);
            BeanWrapper target = new BeanWrapperImpl(stored);
            for (PropertyDescriptor pd : source.getPropertyDescriptors()) {
                String name = pd.getName();
                if (!"id".equals(name) && target.isWritableProperty(name) && source.getPropertyValue(name) != null) {
                    target.setPropertyValue(name, source.getPropertyValue(name));
                }
            }
        }
        return 1;
    }

    private ReleaseTaskDto copy(ReleaseTaskDto dto) {
        ReleaseTaskDto c = new ReleaseTaskDto();
        BeanUtils.copyProperties(dto, c);
        return c;
    }
}
