package com.we.base.common.enums;

/**
 * Stand-in for the platform's enum com.we.base.common.enums.ModuleTypeEnum (the module a release belongs to): the constants this service uses, with plain values.
 */
public enum ModuleTypeEnum {
    EXAMINATION_REPORT(1, "考试报告");

    private final int key;
    private final String value;

    ModuleTypeEnum(int key, String value) {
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
    public static ModuleTypeEnum of(int key) {
        for (ModuleTypeEnum e : values()) {
            if (e.key == key) {
                return e;
            }
        }
        return null;
    }
}
