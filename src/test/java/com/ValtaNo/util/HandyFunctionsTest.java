/*
 * Checks HandyFunctions' day count and timestamp parsing; neither method uses the context, so a
 * null one is enough.
 */
package com.ValtaNo.util;

import static org.junit.Assert.assertEquals;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class HandyFunctionsTest {

    HandyFunctions hf = new HandyFunctions(null);

    Date hoursAgo(int hours) {
        return new Date(System.currentTimeMillis() - hours * 3600_000L);
    }

    @Test
    public void daysAgoCountsWholeDays() {
        // Days are truncated: 23 hours gives 0 (Today), 25 gives 1, and 73 gives 73 / 24 = 3.
        assertEquals("Today", hf.getDaysAgo(hoursAgo(23)));
        assertEquals("1 day ago", hf.getDaysAgo(hoursAgo(25)));
        assertEquals("3 days ago", hf.getDaysAgo(hoursAgo(73)));
    }

    @Test
    public void dateReadsTheServiceFormatOnly() throws ParseException {
        Calendar calendar = Calendar.getInstance();
        // Parsing and the Calendar both use the default time zone, so the hour reads back as
        // written.
        calendar.setTime(hf.getDate("2026-12-01 18:30:05"));
        assertEquals(2026, calendar.get(Calendar.YEAR));
        assertEquals(Calendar.DECEMBER, calendar.get(Calendar.MONTH));
        assertEquals(18, calendar.get(Calendar.HOUR_OF_DAY));
        try {
            // Text outside the pattern must throw ParseException.
            hf.getDate("yesterday");
            throw new AssertionError("parsed");
        } catch (ParseException expected) {
        }
    }
}
