package com.we.base.common.enums;

/**
 * Stand-in for the platform's enum com.we.base.common.enums.ObjectTypeEnum (the kind of object that is released): the constants this service uses, with plain values.
 */
public enum ObjectTypeEnum {
    TOPIC_SELECTION_PAPER(1, "套题卷");

    private final int key;
    private final String value;

    ObjectTypeEnum(int key, String value) {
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
    public static ObjectTypeEnum of(int key) {
        for (ObjectTypeEnum e : values()) {
            if (e.key == key) {
                return e;
            }
        }
        return null;
    }
}
