package com.we.base.common.enums;

/**
 * Stand-in for the platform's enum com.we.base.common.enums.AnswerCorrectEnum (whether an answer is right): the constants this service uses, with plain values.
 */
public enum AnswerCorrectEnum {
    WRONG(0, "错误"),
    RIFGHT(1, "正确"),
    HALF_RIGHT(2, "半对");

    private final int key;
    private final String value;

    AnswerCorrectEnum(int key, String value) {
        this.key = key;
        this.value = value;
    }

    /** The key as text. */
    public String key() {
        return String.valueOf(key);
    }

    /** The key as a number. */
    public int intKey() {
        return key;
    }

    /** The display name. */
    public String value() {
        return value;
    }

    /** The constant of the given key, or null. */
    public static AnswerCorrectEnum of(int key) {
        for (AnswerCorrectEnum e : values()) {
            if (e.key == key) {
                return e;
            }
        }
        return null;
    }
}
