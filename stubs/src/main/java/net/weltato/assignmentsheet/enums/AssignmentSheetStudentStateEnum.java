package net.weltato.assignmentsheet.enums;

/**
 * Stand-in for the platform's enum net.weltato.assignmentsheet.enums.AssignmentSheetStudentStateEnum (the state of a student task): the constants this service uses, with plain values.
 */
public enum AssignmentSheetStudentStateEnum {
    NOT_LEARNED(0, "未完成"),
    LEARNED(1, "已完成");

    private final int key;
    private final String value;

    AssignmentSheetStudentStateEnum(int key, String value) {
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
    public static AssignmentSheetStudentStateEnum of(int key) {
        for (AssignmentSheetStudentStateEnum e : values()) {
            if (e.key == key) {
                return e;
            }
        }
        return null;
    }
}
