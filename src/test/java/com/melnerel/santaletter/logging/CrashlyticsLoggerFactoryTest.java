/*
 * Starts MainActivity with a parents' email stored and checks that class loggers reach both sinks.
 * The factory SLF4J bound must be CrashlyticsLoggerFactory. Android log entries under the
 * SantaLetter tag must carry the class name before the message. The crash report log must carry
 * the same text with a level letter prefix.
 */
package com.melnerel.santaletter.logging;

import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.melnerel.santaletter.AppPreferences;
import com.melnerel.santaletter.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.slf4j.LoggerFactory;

@RunWith(RobolectricTestRunner.class)
public class CrashlyticsLoggerFactoryTest {

    @Test
    public void classLoggersWriteToAndroidAndCrashReportLogs() {
        // The crash report log is cleared first so lines left by earlier tests can't satisfy the
        // contains checks.
        Crashlytics.getLog().clear();
        AppPreferences.setParentsEmail("mum@mail.example");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        assertTrue(LoggerFactory.getILoggerFactory() instanceof CrashlyticsLoggerFactory);
        List<String> androidLog = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SantaLetter")) {
            // item.type is the numeric Android log level, which is why the expected strings start
            // with Log.DEBUG or Log.INFO.
            androidLog.add(item.type + " " + item.msg);
        }
        assertTrue(androidLog.toString(), androidLog.contains(Log.DEBUG + " com.melnerel.santaletter.App: Start application"));
        assertTrue(androidLog.toString(), androidLog.contains(Log.INFO + " com.melnerel.santaletter.ui.main.ChildFragment: Check unread local answers"));
        assertTrue(Crashlytics.getLog().contains("I/SantaLetter: com.melnerel.santaletter.ui.main.ChildFragment: Check unread local answers"));
        assertTrue(Crashlytics.getLog().contains("D/SantaLetter: com.melnerel.santaletter.ui.main.ChildFragment: No unread answers"));
        // The activity is taken through pause, stop and destroy so it doesn't stay alive into
        // later tests.
        controller.pause().stop().destroy();
    }
}
