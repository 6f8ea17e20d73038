package com.we.core.common.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Stand-in for the platform's general helper (com.we.core.common.util): emptiness checks on any
 * value.
 */
public final class Util {

    private Util() {
    }

    /**
     * True for null, a blank string (only whitespace), an empty collection, map or array, and an
     * Optional-like empty char sequence; numbers, booleans and other objects are never empty.
     */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return value.toString().trim().isEmpty();
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        if (value.getClass().isArray()) {
            return Array.getLength(value) == 0;
        }
        return false;
    }
}
