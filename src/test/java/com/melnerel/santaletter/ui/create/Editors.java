/*
 * Helpers shared by the editor tests. open records every CreateActivity controller so that
 * closeAll can pause, stop and destroy them after each test. click and dialogMessage drive and
 * read the UI once the main looper has been drained. savedLetter polls until a letter's background
 * save has started the sending service, then returns that letter.
 */
package com.melnerel.santaletter.ui.create;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.melnerel.dao.Letter;
import com.melnerel.santaletter.LetterRepository;
import com.melnerel.santaletter.service.UnsentLettersAlarmService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * What the letter editor tests share.
 */
public final class Editors {

    /**
     * Every controller handed out since the last closeAll; the list is static, so it outlives a
     * single test and must be emptied after each one.
     */
    private static final List<ActivityController<CreateActivity>> opened = new ArrayList<>();

    public static ActivityController<CreateActivity> open(Intent intent) {
        return open(Robolectric.buildActivity(CreateActivity.class, intent).setup());
    }

    /**
     * Takes an editor that the test starts step by step, to close it after the test.
     */
    public static ActivityController<CreateActivity> open(ActivityController<CreateActivity> controller) {
        opened.add(controller);
        return controller;
    }

    /**
     * Unregisters the editors from the default EventBus, which outlives the test, and frees the
     * camera.
     */
    public static void closeAll() {
        for (ActivityController<CreateActivity> controller : opened) {
            // Pause, stop and destroy in that order let each editor run its teardown callbacks as
            // a real activity would.
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Waits for the background save of a letter, after which its sending starts, and returns the
     * letter.
     */
    public static Letter savedLetter() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Polls up to 1000 times at 10 ms, about ten seconds, idling the main looper each time so
        // results the save posts there can run.
        for (int i = 0; i < 1000 && shadowOf(app).peekNextStartedService() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(UnsentLettersAlarmService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        List<Letter> letters = new LetterRepository(app).getScheduledLetters();
        // The last scheduled letter is taken as the one just saved; with an empty list the index
        // is -1 and get throws.
        return letters.get(letters.size() - 1);
    }
}
