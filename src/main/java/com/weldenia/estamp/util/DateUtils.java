/*
 * Parses and formats dates with SimpleDateFormat in English, and counts whole days from a date
 * string to now. A new formatter is built on every call, so no instance is shared between callers.
 */
package com.weldenia.estamp.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public abstract class DateUtils {

    // Creates SimpleDateFormat for a given pattern
    public static final SimpleDateFormat createDateFormat(String dateFormat) {
        Intrinsics.checkNotNullParameter(dateFormat, "dateFormat");
        // Locale.ENGLISH fixes the month names used by "MMM" to English, whatever the device
        // language.
        return new SimpleDateFormat(dateFormat, Locale.ENGLISH);
    }

    // Parses date string into Date; parse errors propagate unchecked
    public static final Date parseDate(String data, String pattern) {
        try {
            Intrinsics.checkNotNullParameter(data, "data");
            Intrinsics.checkNotNullParameter(pattern, "pattern");
            return createDateFormat(pattern).parse(data);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Format a Date object into a string
    public static final String formatDate(Date date, String pattern) {
        Intrinsics.checkNotNullParameter(pattern, "pattern");
        DateFormat format = createDateFormat(pattern);
        // A null date gives null rather than an exception, although the pattern is still checked
        // for null.
        if (date != null) {
            return format.format(date);
        }
        return null;
    }


    // Common method to calculate days since a given date
    public static final String daysSince(String date, boolean isDMY) {
        Long result = null;
        TimeUnit timeUnit = TimeUnit.DAYS;
        Long timeDiff;

        if (isDMY) {
            timeDiff = date != null ? parseDate(date, "dd-MMM-yyyy")
                    .getTime() : null;
            if (timeDiff != null) {
                long diff = new Date().getTime() - timeDiff;
                timeDiff = diff;
            } else {
                timeDiff = null;
            }
        } else {
            timeDiff = date != null ? parseDate(date, "yyyy-MM-dd").getTime() : null;
            if (timeDiff != null) {
                long diff = new Date().getTime() - timeDiff;
                timeDiff = diff;
            } else {
                timeDiff = null;
            }
        }
        if (timeDiff != null) {
            long time = timeDiff;
            result = timeUnit.convert(time, TimeUnit.MILLISECONDS);
        }
        return String.valueOf(result);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
