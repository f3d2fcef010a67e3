/*
 * Checks DateUtils' round trip of "yyyy-MM-dd HH:mm:ss" text, day and minute arithmetic across a
 * month end, the bounds of a day, and an age in whole years.
 */
package com.mitenia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void parsesAndFormatsServerDateTimes() throws Exception {
        Date start = DateUtils.parseDateTime("2014-11-30 10:05:00");
        assertEquals("2014-11-30 10:05:00", DateUtils.formatDateTime(start));
        // One day after November 30 rolls over into December.
        assertEquals("2014-12-01", DateUtils.formatDate(DateUtils.addDays(start, 1)));
        assertEquals("2014-11-30 10:00:00", DateUtils.formatDateTime(DateUtils.addMinutes(start, -5)));
        // Blank input parses to null rather than throwing, and null formats to an empty string.
        assertNull(DateUtils.parseDateTime(" "));
        assertEquals("", DateUtils.formatDateTime(null));
    }

    @Test
    public void boundsADay() throws Exception {
        Date day = DateUtils.parseDateTime("2014-11-30 10:05:00");
        assertEquals("2014-11-30 00:00:00", DateUtils.formatDateTime(DateUtils.startOfDay(day)));
        // The end of the day is checked only to the second.
        assertEquals("2014-11-30 23:59:59", DateUtils.formatDateTime(DateUtils.endOfDay(day)));
    }

    @Test
    public void countsAnAgeInWholeYears() {
        // born on the first day of a year, the birthday has passed whenever this runs
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(10, DateUtils.getAge((year - 10) + "-01-01"));
    }
}
