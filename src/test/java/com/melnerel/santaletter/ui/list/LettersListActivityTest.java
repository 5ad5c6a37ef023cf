/*
 * Checks the letters list fed from LetterRepository. Each row shows the date, the text or an audio
 * label and, once answered, the answer panel. Tapping a row opens the dialog for its type, marks
 * the answer viewed and lays out the whole wrapped answer, and closing the dialog refreshes the
 * list. A second test stores an answer and posts AnswersChangedEvent from another thread, and
 * expects the row to show it after the main looper runs. ShadowWrappingLineBreaker applies to the
 * whole class so long text wraps.
 */
package com.melnerel.santaletter.ui.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.melnerel.dao.Letter;
import com.melnerel.santaletter.LetterRepository;
import com.melnerel.santaletter.R;
import com.melnerel.santaletter.models.AnswerInfo;
import com.melnerel.santaletter.models.Dates;
import com.melnerel.santaletter.models.LetterType;
import com.melnerel.santaletter.service.AnswersChangedEvent;
import com.melnerel.santaletter.ui.list.item.TextLetterDialogFragment;

import java.text.DateFormat;
import java.time.Duration;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWrappingLineBreaker.class)
public class LettersListActivityTest {

    /** Longer than the dialog is wide at one pixel a character (see ShadowWrappingLineBreaker), so it wraps. */
    private static final String LONG_ANSWER = "Ho-ho-ho! A red sled is already packed, and the reindeer are"
            + " getting ready for the long trip to your house. The elves have wrapped the puppy's new collar"
            + " too, and Mrs Claus is baking gingerbread for the trip. Keep helping your mum in the garden, and"
            + " keep reading every evening. END-OF-ANSWER";

    /**
     * Every test must set this before anything can fail, because tearDown destroys it without a
     * null check.
     */
    private ActivityController<LettersListActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void listsLettersAndOpensTappedOne() {
        Application app = RuntimeEnvironment.getApplication();
        LetterRepository repository = new LetterRepository(app);
        // A fixed time, so the expected date text is formatted from the same value; the audio
        // letter is one second later.
        Date written = new Date(1734000000000L);
        Letter text = letter(repository, LetterType.TEXT, "I want a sled", written);
        // The audio letter has no message, so its row shows the audio string and no answer panel.
        letter(repository, LetterType.AUDIO, null, new Date(written.getTime() + 1000));
        repository.saveAnswer(answer(LONG_ANSWER), text);

        controller = Robolectric.buildActivity(LettersListActivity.class).setup();
        idle();
        ListView list = (ListView) controller.get().findViewById(R.id.list_view);
        // The text letter is row 0 and the audio letter is row 1.
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals(DateFormat.getDateInstance(DateFormat.LONG).format(written), text(first, R.id.letter_date_view));
        assertEquals("I want a sled", text(first, R.id.letter_view));
        assertEquals(View.VISIBLE, first.findViewById(R.id.answer_panel).getVisibility());
        // The whole answer, END-OF-ANSWER included, is set on the row's answer view.
        assertEquals(LONG_ANSWER, text(first, R.id.answer_view));
        assertEquals(app.getString(R.string.audio), text(list.getChildAt(1), R.id.letter_view));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.answer_panel).getVisibility());

        // A tap opens the dialog for the letter's type, which marks the answer viewed.
        assertEquals(1, repository.getUnviewedAnswers().size());
        first.performClick();
        idle();
        // The dialog is shown under the tag letter, and the first child of its container holds the
        // letter text.
        DialogFragment dialog = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("letter");
        assertTrue(dialog instanceof TextLetterDialogFragment);
        ViewGroup body = (ViewGroup) dialog.getView().findViewById(R.id.container);
        assertEquals("I want a sled", ((TextView) body.getChildAt(0)).getText().toString());
        // Opening the dialog is enough to mark the answer viewed, before any close.
        assertEquals(0, repository.getUnviewedAnswers().size());
        // After layout the whole answer shows, down to its last wrapped line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView answer = (TextView) dialog.getView().findViewById(R.id.answer_view);
        assertTrue(answer.getLineCount() > 1);
        // The view's height covers the layout's full height plus padding, so no wrapped line is
        // cut off.
        assertTrue(answer.getHeight() >= answer.getLayout().getHeight()
                + answer.getTotalPaddingTop() + answer.getTotalPaddingBottom());

        // Closing it refreshes the list.
        final int[] changes = {0};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        dialog.getView().findViewById(R.id.close_view).performClick();
        idle();
        assertEquals(1, changes[0]);
        // Closing also removes the letter fragment.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("letter"));
    }

    @Test
    public void answerArrivingFromAnotherThreadShowsInItsRow() throws Exception {
        final LetterRepository repository = new LetterRepository(RuntimeEnvironment.getApplication());
        letter(repository, LetterType.TEXT, "I want a sled", new Date());
        controller = Robolectric.buildActivity(LettersListActivity.class).setup();
        idle();
        final ListView list = (ListView) controller.get().findViewById(R.id.list_view);
        // Before any answer, the row's answer panel is hidden.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.answer_panel).getVisibility());

        // As CheckAnswersService does on its worker thread: store the answer, then tell the list.
        Thread service = new Thread(() -> {
            repository.saveAnswer(answer("Ho ho ho"), (Letter) list.getAdapter().getItem(0));
            EventBus.getDefault().post(new AnswersChangedEvent());
        });
        service.start();
        // join makes sure the save and the post have finished before idle, so only the main-thread
        // delivery is left to run.
        service.join();
        idle();
        assertEquals("Ho ho ho", text(list.getChildAt(0), R.id.answer_view));
        // After the event the row is bound again with the answer text and a visible panel.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.answer_panel).getVisibility());
    }

    /**
     * Inserts a letter through the repository with the given type, message and creation time; the
     * message may be null, as for audio.
     */
    private static Letter letter(LetterRepository repository, LetterType type, String message, Date createdAt) {
        Letter letter = new Letter();
        letter.setType(type);
        letter.setMessage(message);
        letter.setCreatedAt(createdAt);
        repository.insertLetter(letter);
        return letter;
    }

    /** The answer as the backend sends it. */
    private static AnswerInfo answer(String message) {
        // Parsed by Gson with Dates.FORMAT, as the backend's JSON would be; the message is pasted
        // into the JSON unescaped, so it must hold no double quotes or backslashes.
        return new GsonBuilder().setDateFormat(Dates.FORMAT).create().fromJson(
                "{\"guid\":\"a1\",\"message\":\"" + message + "\",\"createdAt\":\"2024-12-20T10:00:00+0000\"}", AnswerInfo.class);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
