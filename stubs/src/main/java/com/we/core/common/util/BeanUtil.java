package com.we.core.common.util;

import org.springframework.beans.BeanUtils;

/**
 * Stand-in for the platform's bean helper (com.we.core.common.util): copies the readable
 * properties of one object onto the writable properties of the same name and type of another.
 */
public final class BeanUtil {

    private BeanUtil() {
    }

    /** Copies source's properties onto target; nothing happens when either is null. */
    public static void copyProperties(Object source, Object target) {
        if (source == null || target == null) {
            return;
        }
        BeanUtils.copyProperties(source, target);
    }
}
