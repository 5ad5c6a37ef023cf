/*
 * Checks how DateUtils splits a time span into months, days and hours, and how it counts down to
 * Christmas. assertDuration runs calculateDuration from a fixed start and compares one
 * "months/days/hours" string, so a failure shows all three parts together. The countdown test pins
 * Robolectric's clock and works out the expected day count independently, from two calendars.
 */
package com.melnerel.santaletter;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    private static final long HOUR = 60 * 60 * 1000L;
    private static final long DAY = 24 * HOUR;

    @Test
    public void splitsIntoMonthsDaysAndHoursCorrectingMonthOvershoot() {
        // Whole hours are truncated: 23 h 59 min gives 23 hours, not 24.
        assertDuration(0, 0, 23, 23 * HOUR + 59 * 60 * 1000L);
        assertDuration(0, 29, 0, 29 * DAY);
        // 40 days + 5 h is one 31-day month, 9 days left over, and 5 hours.
        assertDuration(1, 9, 5, 40 * DAY + 5 * HOUR);
        // 60 days first counts 2 months (31 + 30 = 61 days), one too many: 1 month and 29 days.
        assertDuration(1, 29, 0, 60 * DAY);
        assertDuration(2, 0, 7, 61 * DAY + 7 * HOUR);
        // the month count stops at 11 (334 days)
        assertDuration(11, 66, 0, 400 * DAY);
    }

    /**
     * DateUtils, instrumented, reads System.currentTimeMillis from Robolectric's clock, which the
     * test sets to noon of 28 December this year.
     */
    @Test
    @Config(instrumentedPackages = "com.melnerel.santaletter.DateUtils")
    public void afterChristmasTheCountdownIsToNextChristmas() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            Calendar now = new GregorianCalendar();
            // The year is kept from the current clock, so the expected value changes with the
            // length of February in the following year.
            now.set(now.get(Calendar.YEAR), Calendar.DECEMBER, 28, 12, 0, 0);
            SystemClock.setCurrentTimeMillis(now.getTimeInMillis());
            Calendar christmas = new GregorianCalendar(now.get(Calendar.YEAR) + 1, Calendar.DECEMBER, 25);
            // Noon on 28 December to midnight on 25 December of the next year is 361.5 days when
            // February has 28 days; integer division gives 361, so the expected result is
            // "11/27/12".
            long days = (christmas.getTimeInMillis() - now.getTimeInMillis()) / DAY;
            DateUtils.Duration duration = DateUtils.getTimeUntilChristmas();
            // 11 months make 334 days.
            assertEquals("11/" + (days - 334) + "/12",
                    duration.getMonths() + "/" + duration.getDays() + "/" + duration.getHours());
        } finally {
            // The default locale is restored even when the assertion fails, so later tests run
            // under the original locale.
            Locale.setDefault(locale);
        }
    }

    private static void assertDuration(int months, int days, int hours, long difference) {
        // Any fixed start works here; only the difference between the two instants is checked.
        long from = 1_700_000_000_000L;
        DateUtils.Duration duration = DateUtils.calculateDuration(from, from + difference);
        assertEquals(months + "/" + days + "/" + hours,
                duration.getMonths() + "/" + duration.getDays() + "/" + duration.getHours());
    }
}
