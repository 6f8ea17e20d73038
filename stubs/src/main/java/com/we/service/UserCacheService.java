package com.we.service;

import com.we.base.user.dto.UserDetailDto;
import com.we.stub.SeedData;

import org.springframework.stereotype.Service;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the platform's user cache (com.we.service): a small working replacement that looks
 * users up in the seed data (section "users") and keeps each one found.
 */
@Service
public class UserCacheService {

    private final List<SeedUser> users = SeedData.list("users", SeedUser.class);

    private final Map<Long, UserDetailDto> cache = new ConcurrentHashMap<>();

    /** The details of the given user, or null when there is no such user. */
    public UserDetailDto getUserDetailDto(Long userId) {
        if (userId == null) {
            return null;
        }
        UserDetailDto cached = cache.get(userId);
        if (cached == null) {
            cached = users.stream().filter(u -> Objects.equals(u.id, userId)).findFirst().map(u -> {
                UserDetailDto dto = new UserDetailDto();
                dto.setFullName(u.name);
                return dto;
            }).orElse(null);
            if (cached != null) {
                cache.put(userId, cached);
            }
        }
        return cached;
    }

    /** A user as written in the seed data. */
    private static class SeedUser {
        public Long id;
        public String name;
    }
}
