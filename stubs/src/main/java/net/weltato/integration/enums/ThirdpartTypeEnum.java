package net.weltato.integration.enums;

/**
 * Stand-in for the platform's third-party source types (net.weltato.integration): where a question or
 * a knowledge point comes from.
 */
public enum ThirdpartTypeEnum {

    PERSON_QUESTION(1),
    JYEOO_QUESTION(3),
    YOUDAO_QUESTION(5);

    private final int intKey;

    ThirdpartTypeEnum(int intKey) {
        this.intKey = intKey;
    }

    public int getIntKey() {
        return intKey;
    }
}
