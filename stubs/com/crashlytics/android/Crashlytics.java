package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Crashlytics crash-reporting kit, which is not served here. It sends no
 * reports: the lines given to log are kept for a run to read (getLog) and printed.
 */
public class Crashlytics extends Kit {

    private static final List<String> LOG = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Keeps the line as "D/tag: msg" (the priority letter of android.util.Log) and prints it.
     */
    public static void log(int priority, String tag, String msg) {
        // The real kit adds the line to crash reports and writes it to logcat; this stub only
        // keeps and prints it.
        String line = "VDIWEA".charAt(priority - 2) + "/" + tag + ": " + msg;
        LOG.add(line);
        System.out.println(line);
    }

    /**
     * The lines logged so far, oldest first; a run may clear it.
     */
    public static List<String> getLog() {
        return LOG;
    }

    public static class Builder {

        public Builder core(CrashlyticsCore core) {
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics();
        }
    }
}
