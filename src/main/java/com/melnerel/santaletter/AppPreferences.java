/*
 * Gives static access to one private SharedPreferences file holding the parents' email and two
 * hour-related values. init stores the instance once from App.onCreate, and every accessor goes
 * through getPreferences, which throws if init has not run. Setters use apply, so the in-memory
 * value changes at once and the disk write happens later.
 */
package com.melnerel.santaletter;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("SantaLetter", Context.MODE_PRIVATE);
    }

    private static SharedPreferences getPreferences() {
        if (prefs == null) {
            throw new RuntimeException("Preferences not instantiated! Call init() in the Application class onCreate.");
        }

        return prefs;
    }

    /**
     * Returns null when no email has been saved.
     */
    public static String getParentsEmail() {
        return getPreferences().getString("parents_email", null);
    }

    public static void setParentsEmail(String email) {
        getPreferences().edit().putString("parents_email", email).apply();
    }

    /**
     * Reads 0 until a value has been stored, as does the letters count below.
     */
    public static long getFirstSendingOnHourTime() {
        return getPreferences().getLong("first_sending_on_hour_time", 0);
    }

    public static void setFirstSendingOnHourTime(long time) {
        getPreferences().edit().putLong("first_sending_on_hour_time", time).apply();
    }

    public static int getLettersCountPerHour() {
        return getPreferences().getInt("letters_count_per_hour", 0);
    }

    public static void setLettersCountPerHour(int count) {
        getPreferences().edit().putInt("letters_count_per_hour", count).apply();
    }
}
