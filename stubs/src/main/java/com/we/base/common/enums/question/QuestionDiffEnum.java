package com.we.base.common.enums.question;

/**
 * Stand-in for the platform's question difficulty enum (com.we.base.common.enums.question): the five
 * levels with plain codes "1" (easiest) to "5" (hardest).
 */
public enum QuestionDiffEnum {
    EASY("1", "容易"),
    EASILY("2", "较易"),
    GENERAL("3", "一般"),
    DIFFICULT("4", "较难"),
    HARD("5", "困难");

    private final String code;
    private final String name;

    QuestionDiffEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
