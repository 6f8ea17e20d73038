package com.we.core.common.exception.impl;

import com.we.core.common.enums.IEnum;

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
        this(DEFAULT_CODE, message);
    }

    public BusinessException(String message, Throwable cause) {
        super(message, cause);
        this.code = DEFAULT_CODE;
    }

    public BusinessException(String code, String message) {
        super(message);
        this.code = code;
    }

    /** Code and message taken from an enum constant (its key and value). */
    public BusinessException(IEnum e) {
        this(e.key(), e.value());
    }

    public String getCode() {
        return code;
    }
}
