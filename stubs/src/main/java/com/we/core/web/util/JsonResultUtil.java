package com.we.core.web.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the platform's JSON result helper (com.we.core.web.util): the body of an answer
 * as a map with a code, a message and the data.
 */
public final class JsonResultUtil {

    /** Code of a successful answer. */
    public static final String SUCCESS_CODE = "200";

    private JsonResultUtil() {
    }

    /** A successful answer carrying the data. */
    public static Map<String, Object> success(Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", SUCCESS_CODE);
        result.put("success", true);
        result.put("message", "success");
        result.put("data", data);
        return result;
    }

    /** A failed answer with a code and a message. */
    public static Map<String, Object> error(String code, String message) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("success", false);
        result.put("message", message);
        result.put("data", null);
        return result;
    }
}
