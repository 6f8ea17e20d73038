package com.we.base.common.enums;

/**
 * Stand-in for the platform's enum com.we.base.common.enums.ModuleTypeEnum (the module a release belongs to): the constants this service uses, with their keys.
 */
public enum ModuleTypeEnum {
    EXAMINATION_REPORT(1);

    private final int key;

    ModuleTypeEnum(int key) {
        this.key = key;
    }

    /** The key as a number. */
    public int intKey() {
        return key;
    }
}
