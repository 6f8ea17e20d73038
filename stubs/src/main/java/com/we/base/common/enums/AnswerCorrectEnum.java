package com.we.base.common.enums;

/**
 * Stand-in for the platform's enum com.we.base.common.enums.AnswerCorrectEnum (whether an answer is right): the constants this service uses, with their keys.
 */
public enum AnswerCorrectEnum {
    WRONG(0),
    RIFGHT(1),
    HALF_RIGHT(2);

    private final int key;

    AnswerCorrectEnum(int key) {
        this.key = key;
    }

    /** The key as a number. */
    public int intKey() {
        return key;
    }
}
