package com.we.sso.client.util;

import com.we.sso.client.dto.CurrentUserDto;

/**
 * Stand-in for the sign-in client's holder of the current user (com.we.sso.client.util): the
 * user of the request being served on this thread, or null when there is none.
 */
public final class SessionLocal {

    private static final ThreadLocal<CurrentUserDto> USER = new ThreadLocal<>();

    private SessionLocal() {
    }

    /** The current request's user, or null. */
    public static CurrentUserDto getUser() {
        return USER.get();
    }

    /** Sets the current request's user. */
    public static void setUser(CurrentUserDto user) {
        USER.set(user);
    }

    /** Forgets the current request's user. */
    public static void remove() {
        USER.remove();
    }
}
