/*
 * Checks DateUtils against dates built relative to the current clock, so the day counts hold
 * whatever day the tests run.
 */
package com.weldenia.estamp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.text.ParseException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class DateUtilsTest {

    private static String daysAgo(int days, String pattern) {
        return DateUtils.formatDate(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days)), pattern);
    }

    @Test
    public void daysSinceReadsScannedAndServerDates() {
        // The boolean goes with the input form here: true with dd-MMM-yyyy text, false with
        // yyyy-MM-dd HH:mm:ss text.
        assertEquals("3", DateUtils.daysSince(daysAgo(3, "dd-MMM-yyyy"), true));
        assertEquals("5", DateUtils.daysSince(daysAgo(5, "yyyy-MM-dd HH:mm:ss"), false));
        // Null input is expected to give the text "null", not a null reference.
        assertEquals("null", DateUtils.daysSince(null, false));
    }

    @Test
    public void formatAndParse() {
        Date date = DateUtils.parseDate("2024-02-14 10:30:00", "yyyy-MM-dd HH:mm:ss");
        assertEquals("14-02-2024", DateUtils.formatDate(date, "dd-MM-yyyy"));
        assertEquals("14-Feb-2024", DateUtils.formatDate(date, "dd-MMM-yyyy"));
        assertNull(DateUtils.formatDate(null, "dd-MM-yyyy"));
        // A date that does not fit the pattern must throw, not give null.
        assertThrows(ParseException.class, () -> DateUtils.parseDate("14/02/2024", "dd-MM-yyyy"));
    }
}
