/*
 * Robolectric tests of the child's home screen in MainActivity. They fill a LetterRepository with
 * letters and answers, build the activity through one controller, and check the counts, the
 * answers badge, the started services and screens, and the Santa dialogs for answers and auto
 * answers. setUp stores a parents' email first, so the activity opens on the child screen rather
 * than the parents' email screen. tearDown ends the activity each test set up. The helpers create
 * letters and answers and tap views, idling the main looper after each tap so its effects show.
 */
package com.melnerel.santaletter.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melnerel.dao.Letter;
import com.melnerel.santaletter.AppPreferences;
import com.melnerel.santaletter.LetterRepository;
import com.melnerel.santaletter.R;
import com.melnerel.santaletter.models.AnswerInfo;
import com.melnerel.santaletter.models.LetterType;
import com.melnerel.santaletter.service.CheckAnswersService;
import com.melnerel.santaletter.service.UnsentLettersAlarmService;
import com.melnerel.santaletter.ui.SantaDialog;
import com.melnerel.santaletter.ui.create.CreateActivity;
import com.melnerel.santaletter.ui.list.LettersListActivity;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class ChildFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built but not created; each test calls setup only once its data is in place, since the
     * screen reads the repository as it comes up.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    private LetterRepository repository;

    @Before
    public void setUp() {
        AppPreferences.setParentsEmail("mum@mail.example");
        repository = new LetterRepository(app);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void homeShowsLettersAndAnswersAndOpensScreens() {
        // With no letters, the list entry and the answers badge start hidden.
        MainActivity activity = controller.setup().get();
        TextView list = (TextView) activity.findViewById(R.id.letters_list_view);
        TextView badge = (TextView) activity.findViewById(R.id.new_answers_view);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, badge.getVisibility());
        ShadowApplication shadowApp = shadowOf(app);
        // Starting the screen starts the unsent-letters alarm service first and the answer check
        // service second, and the assertions depend on that order.
        assertEquals(UnsentLettersAlarmService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        assertEquals(CheckAnswersService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());

        letter(LetterType.TEXT, false);
        // One letter without an answer and one with an answer: two letters and one new answer.
        repository.saveAnswer(answer("Ho-ho-ho"), letter(LetterType.PICTURE, false));
        // Pausing and resuming makes the screen read the repository again, since it was already up
        // when these letters were saved.
        controller.pause().resume();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("My letters (2)", list.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("New answers from Santa: 1", badge.getText().toString());

        // Each button pairs by index with the letter type it must put in the intent.
        int[] buttons = {R.id.audio_button, R.id.picture_button, R.id.text_button, R.id.collage_button};
        LetterType[] types = {LetterType.AUDIO, LetterType.PICTURE, LetterType.TEXT, LetterType.COLLAGE};
        for (int i = 0; i < buttons.length; i++) {
            click(activity.findViewById(buttons[i]));
            Intent intent = shadowApp.getNextStartedActivity();
            assertEquals(CreateActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(types[i], intent.getSerializableExtra("type_letter"));
        }
        click(list);
        assertEquals(LettersListActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void answersAreReadOneByOneAndAutoAnswerOnce() {
        // Two unviewed answers, a letter still owed its auto answer, and a notification with id
        // 512 are set up before the screen opens, so the test can see the screen clear the
        // notification.
        repository.saveAnswer(answer("First answer"), letter(LetterType.TEXT, false));
        repository.saveAnswer(answer("Second answer"), letter(LetterType.AUDIO, false));
        Letter waiting = letter(LetterType.PICTURE, true);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.notify(512, new Notification());

        MainActivity activity = controller.setup().get();
        // The Santa dialogs live in the child fragment manager of the fragment in the container,
        // so they are looked up there.
        FragmentManager dialogs = activity.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager();
        assertEquals(activity.getString(R.string.auto_answer), closeDialog(dialogs, "auto_answer"));
        // A new repository reads the stored flag, so this proves the auto answer was marked as
        // read once closed.
        assertTrue(new LetterRepository(app).getLetter(waiting.getId()).getReadAutoAnswer());
        assertNull(shadowOf(notifications).getNotification(512));

        TextView badge = (TextView) activity.findViewById(R.id.new_answers_view);
        assertEquals("New answers from Santa: 2", badge.getText().toString());
        // Each tap on the badge shows the oldest unviewed answer and lowers the count by one.
        click(badge);
        assertEquals("First answer", closeDialog(dialogs, "dialog"));
        assertEquals("New answers from Santa: 1", badge.getText().toString());
        click(badge);
        assertEquals("Second answer", closeDialog(dialogs, "dialog"));

        // no answer is left and the auto answer does not come back
        assertEquals(View.GONE, badge.getVisibility());
        assertNull(dialogs.findFragmentByTag("dialog"));
        assertNull(dialogs.findFragmentByTag("auto_answer"));
        assertTrue(new LetterRepository(app).getUnviewedAnswers().isEmpty());
    }

    private Letter letter(LetterType type, boolean showAutoAnswer) {
        // The guid is built from the type, so letters of different types in one test never share
        // one.
        Letter letter = new Letter(null, new Date(), type, "Dear Santa", null, "guid-" + type, null, showAutoAnswer, false);
        repository.insertLetter(letter);
        return letter;
    }

    private static AnswerInfo answer(String message) {
        // The message goes into the JSON unescaped, so it must hold no quotes or backslashes.
        return new Gson().fromJson("{\"guid\": \"answer\", \"message\": \"" + message + "\"}", AnswerInfo.class);
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Closes the shown SantaDialog with its button and returns its text.
     */
    private static String closeDialog(FragmentManager dialogs, String tag) {
        // Idles first so that a dialog queued by the last step is attached before it is looked up
        // by tag.
        shadowOf(Looper.getMainLooper()).idle();
        SantaDialog dialog = (SantaDialog) dialogs.findFragmentByTag(tag);
        String content = ((TextView) dialog.getView().findViewById(R.id.content_view)).getText().toString();
        click(dialog.getView().findViewById(R.id.positive_button));
        return content;
    }
}
