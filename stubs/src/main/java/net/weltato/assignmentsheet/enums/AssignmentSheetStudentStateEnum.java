package net.weltato.assignmentsheet.enums;

/**
 * Stand-in for the platform's enum net.weltato.assignmentsheet.enums.AssignmentSheetStudentStateEnum (the state of a student task): the constants this service uses, with their keys.
 */
public enum AssignmentSheetStudentStateEnum {
    NOT_LEARNED(0),
    LEARNED(1);

    private final int key;

    AssignmentSheetStudentStateEnum(int key) {
        this.key = key;
    }

    /** The key as a number. */
    public int intKey() {
        return key;
    }
}
