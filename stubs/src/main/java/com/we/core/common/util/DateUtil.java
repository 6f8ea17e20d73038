package com.we.core.common.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the platform's date helper (com.we.core.common.util): the current time in the
 * forms the callers use.
 */
public final class DateUtil {

    private DateUtil() {
    }

    /** The current time. */
    public static Date nowDate() {
        return new Date();
    }

    /** Today's date as yyyy-MM-dd. */
    public static String nowDateString() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The current time as a SQL timestamp. */
    public static Timestamp nowTimeStamp() {
        return new Timestamp(System.currentTimeMillis());
    }
}
