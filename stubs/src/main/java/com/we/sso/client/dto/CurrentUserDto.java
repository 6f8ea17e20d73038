package com.we.sso.client.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the sign-in client's current user (com.we.sso.client.dto): who the request is
 * made for, as the sign-in stand-in (com.we.sso.client.SsoInterceptor) sets it from the seeded
 * users.
 */
@Data
public class CurrentUserDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /** User id. */
    private Long id;

    /** Application the user signed in to. */
    private Long appId;

    public CurrentUserDto(Long id, Long appId) {
        this.id = id;
        this.appId = appId;
    }
}
