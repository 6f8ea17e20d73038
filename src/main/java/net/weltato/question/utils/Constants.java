/*
 * Shared Integer constants, most of which double as transcript import states: -1 while processing,
 * 5 when done, -2 on failure.
 */
package net.weltato.question.utils;

/**
 * 常量：数字常量及成绩单导入状态
 */
public class Constants {

    /** -1：新建成绩单，导入处理中 */
    public static final Integer NEGATIVE_ONE = -1;

    /** 1 */
    public static final Integer ONE = 1;

    /** 5：成绩单导入完成（已按成绩提交作答） */
    public static final Integer FIVE = 5;

    /** 成绩单导入失败 */
    public static final Integer ERROR = -2;

    /**
     * The private constructor stops instantiation, because the class only holds static values.
     */
    private Constants() {
    }
}
