package com.we.core.common.util;

import com.we.core.common.exception.impl.BusinessException;

/**
 * Stand-in for the platform's exception helper (com.we.core.common.util): builds
 * BusinessExceptions for callers to throw.
 */
public final class ExceptionUtil {

    private ExceptionUtil() {
    }

    /** A business exception with the given message. */
    public static BusinessException bEx(String message) {
        return new BusinessException(message);
    }

    /** A business exception with the given message, caused by the given throwable. */
    public static BusinessException bEx(String message, Throwable cause) {
        return new BusinessException(message, cause);
    }

    /**
     * A business exception whose message is the pattern with each "{}" replaced by the next
     * argument; arguments left over are appended after the message.
     */
    public static BusinessException bEx(String pattern, Object... args) {
        return new BusinessException(format(pattern, args));
    }

    static String format(String pattern, Object... args) {
        if (pattern == null) {
            pattern = "";
        }
        if (args == null || args.length == 0) {
            return pattern;
        }
        StringBuilder sb = new StringBuilder();
        int argIndex = 0;
        int from = 0;
        int at;
        while ((at = pattern.indexOf("{}", from)) >= 0 && argIndex < args.length) {
            sb.append(pattern, from, at).append(args[argIndex++]);
            from = at + 2;
        }
        sb.append(pattern.substring(from));
        if (argIndex < args.length) {
            sb.append(":");
            for (int i = argIndex; i < args.length; i++) {
                sb.append(' ').append(args[i]);
            }
        }
        return sb.toString();
    }
}
