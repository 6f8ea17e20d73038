package com.we.sso.client;

import com.we.sso.client.annotation.NotSSo;
import com.we.sso.client.dto.CurrentUserDto;
import com.we.sso.client.util.SessionLocal;
import com.we.stub.SeedData;
import lombok.Data;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the sign-in host (com.we.sso), which is not rebuilt: for each request to a
 * controller it reads the user id from the request header X-User-Id, looks the user up in the
 * "users" section of the seed data and sets it as SessionLocal's user for that request, clearing
 * it afterwards. Without the header, or for an unknown user, it answers HTTP 401, except for
 * handlers (or controller classes) marked @NotSSo, which then run with no user.
 */
@Component
public class SsoInterceptor implements HandlerInterceptor {

    /** Request header naming the signed-in user's id. */
    public static final String USER_HEADER = "X-User-Id";

    @Value("${sso.default-app-id:1}")
    private Long defaultAppId;

    private volatile Map<Long, SeedUser> users;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws IOException {
        SessionLocal.remove();
        if (!(handler instanceof HandlerMethod)) {
            return true;
        }
        CurrentUserDto user = findUser(request.getHeader(USER_HEADER));
        if (user != null) {
            SessionLocal.setUser(user);
            return true;
        }
        HandlerMethod method = (HandlerMethod) handler;
        if (method.hasMethodAnnotation(NotSSo.class)
                || AnnotatedElementUtils.hasAnnotation(method.getBeanType(), NotSSo.class)) {
            return true;
        }
        response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
        response.setContentType(MediaType.APPLICATION_JSON_VALUE);
        response.setCharacterEncoding(StandardCharsets.UTF_8.name());
        response.getWriter().write("{\"code\":\"401\",\"success\":false,\"message\":\"未登录: 请在请求头 "
                + USER_HEADER + " 中给出已知用户的id\"}");
        return false;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        SessionLocal.remove();
    }

    private CurrentUserDto findUser(String header) {
        if (header == null || header.trim().isEmpty()) {
            return null;
        }
        long id;
        try {
            id = Long.parseLong(header.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        SeedUser seed = users().get(id);
        if (seed == null) {
            return null;
        }
        return new CurrentUserDto(seed.getId(), seed.getAppId() != null ? seed.getAppId() : defaultAppId);
    }

    private Map<Long, SeedUser> users() {
        if (users == null) {
            Map<Long, SeedUser> map = new ConcurrentHashMap<>();
            for (SeedUser u : SeedData.list("users", SeedUser.class)) {
                if (u.getId() != null) {
                    map.put(u.getId(), u);
                }
            }
            users = map;
        }
        return users;
    }

    /** The fields of a seeded user that the sign-in stand-in reads. */
    @Data
    public static class SeedUser {
        private Long id;
        private Long appId;
    }
}
