package com.we.core.common.exception.impl;

/**
 * Stand-in for the platform's business exception (com.we.core.common.exception.impl): an
 * unchecked exception carrying a code and a message that the web layer answers as JSON.
 */
public class BusinessException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /** Code used when none is given. */
    public static final String DEFAULT_CODE = "500";

    private final String code;

    public BusinessException(String message) {
        super(message);
        this.code = DEFAULT_CODE;
    }

    public BusinessException(String message, Throwable cause) {
        super(message, cause);
        this.code = DEFAULT_CODE;
    }

    public String getCode() {
        return code;
    }
}
