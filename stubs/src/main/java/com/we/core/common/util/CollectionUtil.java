package com.we.core.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the platform's collection helper (com.we.core.common.util): builds mutable lists.
 */
public final class CollectionUtil {

    private CollectionUtil() {
    }

    /** A new mutable list holding the given elements in order (an empty list for none or null). */
    @SafeVarargs
    public static <T> List<T> list(T... elements) {
        List<T> list = new ArrayList<>();
        if (elements != null) {
            list.addAll(Arrays.asList(elements));
        }
        return list;
    }
}
