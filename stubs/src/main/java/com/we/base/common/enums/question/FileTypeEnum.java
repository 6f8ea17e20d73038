package com.we.base.common.enums.question;

/**
 * Stand-in for the platform's enum com.we.base.common.enums.question.FileTypeEnum (the part of a question a file holds): the constants this service uses, with plain values.
 */
public enum FileTypeEnum {
    ANSWER(2, "答案");

    private final int key;
    private final String value;

    FileTypeEnum(int key, String value) {
        this.key = key;
        this.value = value;
    }

    /** The key as a number. */
    public int intKey() {
        return key;
    }

    /** The display name. */
    public String value() {
        return value;
    }
}
