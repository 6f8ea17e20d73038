package com.we.base.common.enums;

/**
 * Stand-in for the platform's enum com.we.base.common.enums.ObjectTypeEnum (the kind of object that is released): the constants this service uses, with their keys.
 */
public enum ObjectTypeEnum {
    TOPIC_SELECTION_PAPER(1);

    private final int key;

    ObjectTypeEnum(int key) {
        this.key = key;
    }

    /** The key as a number. */
    public int intKey() {
        return key;
    }
}
