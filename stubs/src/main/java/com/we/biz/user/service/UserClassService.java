package com.we.biz.user.service;

import com.we.base.user.dto.SimpleUserDetailDto;
import com.we.stub.SeedData;

import org.springframework.stereotype.Service;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Stand-in for the platform's user-class service (com.we.biz.user): a small working replacement
 * over the seed data (section "users": students with their classId).
 */
@Service
public class UserClassService implements IUserClassService {

    private final List<SeedUser> users = SeedData.list("users", SeedUser.class);

    @Override
    public List<SimpleUserDetailDto> list4SimpleStudentDto(Long classId) {
        return users.stream()
                .filter(u -> "student".equals(u.userType) && classId != null && Objects.equals(u.classId, classId))
                .sorted(Comparator.comparing(u -> u.studentNo == null ? "" : u.studentNo))
                .map(u -> {
                    SimpleUserDetailDto dto = new SimpleUserDetailDto();
                    dto.setUserId(u.id);
                    dto.setFullName(u.name);
                    return dto;
                }).collect(Collectors.toList());
    }

    /** A user as written in the seed data. */
    private static class SeedUser {
        public Long id;
        public String name;
        public String userType;
        public Long classId;
        public String studentNo;
    }
}
