package com.we.core.common.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the platform's date helper (com.we.core.common.util): the current time in the
 * forms the callers use.
 */
public final class DateUtil {

    /** Pattern of nowDateString. */
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    private DateUtil() {
    }

    /** The current time. */
    public static Date nowDate() {
        return new Date();
    }

    /** Today's date as yyyy-MM-dd. */
    public static String nowDateString() {
        return new SimpleDateFormat(DATE_PATTERN).format(new Date());
    }

    /** The current time as a SQL timestamp. */
    public static Timestamp nowTimeStamp() {
        return new Timestamp(System.currentTimeMillis());
    }
}
