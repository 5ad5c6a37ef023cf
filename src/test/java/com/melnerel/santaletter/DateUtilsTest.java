package com.melnerel.santaletter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateUtilsTest {

    private static final long HOUR = 60 * 60 * 1000L;
    private static final long DAY = 24 * HOUR;

    @Test
    public void splitsIntoMonthsDaysAndHoursCorrectingMonthOvershoot() {
        assertDuration(0, 0, 23, 23 * HOUR + 59 * 60 * 1000L);
        assertDuration(0, 29, 0, 29 * DAY);
        assertDuration(1, 9, 5, 40 * DAY + 5 * HOUR);
        // 60 days first counts 2 months (31 + 30 = 61 days), one too many: 1 month and 29 days.
        assertDuration(1, 29, 0, 60 * DAY);
        assertDuration(2, 0, 7, 61 * DAY + 7 * HOUR);
        // the month count stops at 11 (334 days)
        assertDuration(11, 66, 0, 400 * DAY);
    }

    private static void assertDuration(int months, int days, int hours, long difference) {
        long from = 1_700_000_000_000L;
        DateUtils.Duration duration = DateUtils.calculateDuration(from, from + difference);
        assertEquals(months + "/" + days + "/" + hours,
                duration.getMonths() + "/" + duration.getDays() + "/" + duration.getHours());
    }
}
