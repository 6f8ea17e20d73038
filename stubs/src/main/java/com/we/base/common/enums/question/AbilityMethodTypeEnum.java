package com.we.base.common.enums.question;

/**
 * Stand-in for the platform's enum com.we.base.common.enums.question.AbilityMethodTypeEnum (kinds of ability relation): the constants this service uses, with their keys.
 */
public enum AbilityMethodTypeEnum {
    INSPECTION_ABILITY(1),
    STUDY_ABILITY(2);

    private final int key;

    AbilityMethodTypeEnum(int key) {
        this.key = key;
    }

    /** The key as a number. */
    public int intKey() {
        return key;
    }
}
