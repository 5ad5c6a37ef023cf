/*
 * Robolectric test of the countdown on the main screen. It starts MainActivity first in English
 * and then with the ru qualifier, and compares the six months, days and hours views with text it
 * builds itself from DateUtils.calculateDuration and its own plural rules. The English run counts
 * down to Christmas and the Russian one to New Year. The English run also checks the font and the
 * first analytics event set up at start.
 */
package com.melnerel.santaletter.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.melnerel.santaletter.DateUtils;
import com.melnerel.santaletter.R;
import com.yandex.metrica.YandexMetrica;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void countsDownToChristmasOrNewYearWithPluralWords() {
        // Cleared so that the screen's opening event is the first one recorded.
        YandexMetrica.getReportedEvents().clear();
        int year = LocalDate.now().getYear();

        // The expected text is worked out both before and after setup, since the clock may cross
        // an hour while the screen starts; either match passes.
        String before = expected(LocalDate.of(year, 12, 25), false);
        ActivityController<MainActivity> english = Robolectric.buildActivity(MainActivity.class).setup();
        String after = expected(LocalDate.of(year, 12, 25), false);
        // The shown text also serves as the failure message.
        assertTrue(shown(english.get()), Arrays.asList(before, after).contains(shown(english.get())));

        // App set up fonts, analytics, preferences and the component the screen uses.
        TextView months = (TextView) english.get().findViewById(R.id.months_count_view);
        assertSame(TypefaceUtils.load(english.get().getAssets(), "fonts/Rubik-Regular.ttf"), months.getTypeface());
        assertEquals("Открытие стартового экрана для родителей", YandexMetrica.getReportedEvents().get(0).name);
        english.pause().stop().destroy();

        RuntimeEnvironment.setQualifiers("ru");
        before = expected(LocalDate.of(year + 1, 1, 1), true);
        ActivityController<MainActivity> russian = Robolectric.buildActivity(MainActivity.class).setup();
        after = expected(LocalDate.of(year + 1, 1, 1), true);
        assertTrue(shown(russian.get()), Arrays.asList(before, after).contains(shown(russian.get())));
        russian.pause().stop().destroy();
    }

    private static String shown(MainActivity activity) {
        StringBuilder text = new StringBuilder();
        for (int id : new int[]{R.id.months_count_view, R.id.months_text_view, R.id.days_count_view,
                R.id.days_text_view, R.id.hours_count_view, R.id.hours_text_view}) {
            text.append(((TextView) activity.findViewById(id)).getText()).append(' ');
        }
        return text.toString().trim();
    }

    private static String expected(LocalDate target, boolean russian) {
        // Midnight of the target day in the system time zone, in epoch milliseconds.
        long until = target.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        DateUtils.Duration d = DateUtils.calculateDuration(System.currentTimeMillis(), until);
        // Each number is padded to two digits; for example, 3 months, 5 days and 7 hours give "03
        // months 05 days 07 hours".
        return String.format("%02d %s %02d %s %02d %s",
                d.getMonths(), word(d.getMonths(), russian, "month", "месяц", "месяца", "месяцев"),
                d.getDays(), word(d.getDays(), russian, "day", "день", "дня", "дней"),
                d.getHours(), word(d.getHours(), russian, "hour", "час", "часа", "часов"));
    }

    private static String word(int n, boolean russian, String english, String one, String few, String many) {
        // A negative count takes the word for its absolute value.
        n = Math.abs(n);
        if (!russian) {
            // English adds s to every count but 1, so 0 gives months.
            return n == 1 ? english : english + "s";
        }
        // In Russian, a count ending in 1 but not 11 takes the one form (21 месяц), and one ending
        // in 2 to 4 but not 12 to 14 takes the few form (3 месяца, 22 месяца). All others, such as
        // 11, 13 or 25, take the many form.
        if (n % 10 == 1 && n % 100 != 11) {
            return one;
        }
        return n % 10 >= 2 && n % 10 <= 4 && (n % 100 < 12 || n % 100 > 14) ? few : many;
    }
}
