package com.we.base.common.enums.question;

/**
 * Stand-in for the platform's enum com.we.base.common.enums.question.AbilityMethodTypeEnum (kinds of ability relation): the constants this service uses, with plain values.
 */
public enum AbilityMethodTypeEnum {
    INSPECTION_ABILITY(1, "考查能力"),
    STUDY_ABILITY(2, "学科能力");

    private final int key;
    private final String value;

    AbilityMethodTypeEnum(int key, String value) {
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
    public static AbilityMethodTypeEnum of(int key) {
        for (AbilityMethodTypeEnum e : values()) {
            if (e.key == key) {
                return e;
            }
        }
        return null;
    }
}
