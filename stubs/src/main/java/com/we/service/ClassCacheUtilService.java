package com.we.service;

import com.we.base.classes.dto.ClassDto;
import com.we.base.classes.service.IClassBaseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the platform's class cache (com.we.service): a small working replacement that asks
 * the class service and keeps each class found.
 */
@Service
public class ClassCacheUtilService {

    @Autowired
    private IClassBaseService classBaseService;

    private final Map<Long, ClassDto> cache = new ConcurrentHashMap<>();

    /** The class of the given id, or null when there is no such class. */
    public ClassDto getClassDto(Long classId) {
        if (classId == null) {
            return null;
        }
        ClassDto cached = cache.get(classId);
        if (cached == null) {
            cached = classBaseService.get(classId);
            if (cached != null) {
                cache.put(classId, cached);
            }
        }
        return cached;
    }
}
