/*
 * Formats dates in the device locale and computes a countdown split into months, days and hours.
 * getTimeUntilChristmas picks the target instant and passes both ends to calculateDuration.
 * calculateDuration splits the gap using a fixed table of month lengths rather than the real
 * calendar.
 */
package com.melnerel.santaletter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class DateUtils {

    /**
     * Read in order from index 0 as month lengths. calculateDuration sums a prefix of this list,
     * so the order of entries decides the result.
     */
    private static final List<Integer> daysInMonths = Arrays.asList(31, 30, 31, 30, 31, 31, 30, 31, 30, 31, 28, 31);

    public static class Duration {
        private int months;
        private int days;
        private int hours;

        public int getMonths() {
            return months;
        }

        public void setMonths(int months) {
            this.months = months;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public int getHours() {
            return hours;
        }

        public void setHours(int hours) {
            this.hours = hours;
        }
    }

    public static String formatShortDate(Date date) {
        // Reads the default locale on every call, so the output follows the current device
        // language.
        java.text.DateFormat dateFormat = SimpleDateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        return dateFormat.format(date);
    }

    public static String formatLongDate(Date date) {
        java.text.DateFormat dateFormat = SimpleDateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
        return dateFormat.format(date);
    }

    /**
     * Counts from now to local midnight of 1 January next year for Russian, or of the next 25
     * December otherwise.
     */
    public static Duration getTimeUntilChristmas() {
        Calendar calendar = new GregorianCalendar();
        Date now = new Date();
        calendar.setTime(now);
        int year = calendar.get(Calendar.YEAR);

        // Russian locale counts down to New Year, others to Christmas
        if ("ru".equals(Locale.getDefault().getLanguage())) {
            // Calendar months are zero-based: 0 is January and the 11 below is December. Hour,
            // minute and second are set to zero.
            calendar.set(year + 1, 0, 1, 0, 0, 0);
        } else {
            calendar.set(year, 11, 25, 0, 0, 0);
            // From 25 December on, this year's Christmas is past: count to next year's.
            if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                calendar.set(Calendar.YEAR, year + 1);
            }
        }

        return calculateDuration(System.currentTimeMillis(), calendar.getTimeInMillis());
    }

    /**
     * Splits untilTime minus fromTime, both in milliseconds, into whole months, leftover days and
     * leftover hours, dropping minutes. For example, a gap of 45 days and 5 hours gives 1 month
     * (31 days), 14 days and 5 hours.
     */
    public static Duration calculateDuration(long fromTime, long untilTime) {
        long difference = untilTime - fromTime;
        int diffDays = (int) (difference / (24 * 60 * 60 * 1000));
        // Thirty-day months give a first guess. The cap of 11 keeps the loop below inside the
        // 12-entry table.
        int diffMonths = Math.min(diffDays / 30, 11);

        int diffMonthsDays = 0;
        for (int i = 0; i < diffMonths; i++) {
            diffMonthsDays += daysInMonths.get(i);
        }

        // If the table's months add up to more days than the gap, step back one month. For
        // example, 60 days guesses 2 months, but 31+30=61 exceeds 60, so the result is 1 month and
        // 29 days.
        if (diffMonthsDays > diffDays) {
            diffMonths = diffMonths - 1;

            diffMonthsDays = 0;
            for (int i = 0; i < diffMonths; i++) {
                diffMonthsDays += daysInMonths.get(i);
            }
        }

        int rest = diffDays - diffMonthsDays;

        // These are the milliseconds left after whole days, so for a non-negative gap the hours
        // fall between 0 and 23.
        long restHours = difference - diffDays * 24L * 60 * 60 * 1000;
        int diffHours = (int) (restHours / 60 / 60 / 1000);

        Duration duration = new Duration();
        duration.setMonths(diffMonths);
        duration.setDays(rest);
        duration.setHours(diffHours);

        return duration;
    }
}
