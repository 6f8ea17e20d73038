package net.weltato.integration.enums;

/**
 * Stand-in for the platform's third-party source types (net.weltato.integration): where a question or
 * a knowledge point comes from.
 */
public enum ThirdpartTypeEnum {

    PERSON_QUESTION(1, "个人题库"),
    JYEOO_QUESTION(3, "菁优网"),
    YOUDAO_QUESTION(5, "有道");

    private final int intKey;
    private final String value;

    ThirdpartTypeEnum(int intKey, String value) {
        this.intKey = intKey;
        this.value = value;
    }

    public int getIntKey() {
        return intKey;
    }

    public String getValue() {
        return value;
    }
}
