/*
 * Drives each letter editor inside CreateActivity through an empty send, a real send and what
 * follows. A text letter is sent, and the sent dialog either clears the editor for another letter
 * or closes it. A picture drawn with pen and eraser survives recreation, is saved as a JPEG, and
 * can still be drawn on afterwards. Audio goes through a microphone refusal with rationale, a
 * final refusal that leads to settings, a two-minute countdown and the sending of the take. A
 * separate test uses a failing MediaRecorder shadow to check that the recorder is released anyway.
 */
package com.melnerel.santaletter.ui.create.letter;

import static com.melnerel.santaletter.ui.create.Editors.click;
import static com.melnerel.santaletter.ui.create.Editors.dialogMessage;
import static com.melnerel.santaletter.ui.create.Editors.open;
import static com.melnerel.santaletter.ui.create.Editors.savedLetter;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaRecorder;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melnerel.dao.Letter;
import com.melnerel.santaletter.AudioRecorder;
import com.melnerel.santaletter.FileHelper;
import com.melnerel.santaletter.R;
import com.melnerel.santaletter.models.LetterType;
import com.melnerel.santaletter.service.send.LetterSentEvent;
import com.melnerel.santaletter.ui.create.CreateActivity;
import com.melnerel.santaletter.ui.create.Editors;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The text, picture and audio editors, each opened in CreateActivity as ChildFragment opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class LetterFragmentsTest {

    /**
     * The one permission the audio editor asks for, and the names put into every faked permission
     * answer.
     */
    private static final String[] MICROPHONE = {Manifest.permission.RECORD_AUDIO};

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeEditors() {
        Editors.closeAll();
    }

    @Test
    public void textIsSentAndANewLetterCanFollow() throws Exception {
        CreateActivity activity = open(CreateActivity.createTextIntent(app)).get();
        EditText message = (EditText) activity.findViewById(R.id.message_view);

        // Sending with an empty message shows the empty-letter dialog instead of saving anything.
        click(activity, R.id.send_button);
        assertEquals(app.getString(R.string.empty_letter), dialogMessage());

        message.setText("Dear Santa, a sledge please");
        click(activity, R.id.send_button);
        Letter letter = savedLetter();
        assertEquals(LetterType.TEXT, letter.getType());
        assertEquals("Dear Santa, a sledge please", letter.getMessage());

        // The neutral button keeps the editor open with a cleared message for the next letter; the
        // positive button, used below, finishes the activity.
        tapSentDialog(letter.getId(), R.id.neutral_button);
        assertEquals("", message.getText().toString());
        assertFalse(activity.isFinishing());

        message.setText("And a doll");
        click(activity, R.id.send_button);
        tapSentDialog(savedLetter().getId(), R.id.positive_button);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pictureIsDrawnKeptOnRecreateAndSentAsJpeg() throws Exception {
        // Built step by step instead of with setup(), so a global layout can be dispatched between
        // start and postCreate.
        ActivityController<CreateActivity> controller = open(Robolectric.buildActivity(CreateActivity.class,
                CreateActivity.createPictureIntent(app)).create().start());
        // A layout pass before the palette has its width.
        controller.get().findViewById(R.id.settings_panel).getViewTreeObserver().dispatchOnGlobalLayout();
        controller.postCreate(null).resume().visible();
        CreateActivity activity = controller.get();
        DrawingView pad = (DrawingView) activity.findViewById(R.id.scratch_pad);

        // The send menu item on a blank pad shows the empty-picture dialog.
        shadowOf(activity).clickMenuItem(R.id.send);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.empty_picture_letter), dialogMessage());

        ViewGroup palette = (ViewGroup) activity.findViewById(R.id.settings_panel);
        // Each palette child picks the pen colour at its own index in pen_colors and becomes the
        // selected swatch, while the first is deselected.
        palette.getChildAt(1).performClick();
        assertEquals(app.getResources().getIntArray(R.array.pen_colors)[1], pad.getPenColor());
        assertTrue(palette.getChildAt(1).isSelected());
        assertFalse(palette.getChildAt(0).isSelected());
        // One pen stroke, then the eraser is selected (the pen is deselected) and an erasing
        // stroke follows, so the pad holds a non-blank picture.
        stroke(pad, 10, 60);
        activity.findViewById(R.id.eraser_view).performClick();
        assertTrue(activity.findViewById(R.id.eraser_view).isSelected());
        assertFalse(activity.findViewById(R.id.pen_view).isSelected());
        stroke(pad, 10, 30);

        // Recreation builds a new activity and new views, so the drawing must be restored for the
        // pad to be non-blank.
        controller.recreate();
        activity = controller.get();
        assertFalse(((DrawingView) activity.findViewById(R.id.scratch_pad)).isBlank());

        shadowOf(activity).clickMenuItem(R.id.send);
        Letter letter = savedLetter();
        assertEquals(LetterType.PICTURE, letter.getType());
        File picture = FileHelper.getPictureFile(app, letter.getFilename());
        assertTrue(picture.getName().matches("letter-\\d+\\.jpg"));
        byte[] jpeg = Files.readAllBytes(picture.toPath());
        // The saved file starts with the bytes 0xFF 0xD8, the JPEG start-of-image marker.
        assertEquals(0xFFD8, ((jpeg[0] & 0xFF) << 8) | (jpeg[1] & 0xFF));

        // Drawing goes on after the send, into the picture the pad shows.
        pad = (DrawingView) activity.findViewById(R.id.scratch_pad);
        // A stroke from (70,70) to (90,90); the shadow bitmap's description records the paths
        // drawn, so a path starting at Point(70.0,70.0 proves the new stroke reaches what the pad
        // draws.
        stroke(pad, 70, 90);
        Bitmap shown = Bitmap.createBitmap(pad.getWidth(), pad.getHeight(), Bitmap.Config.ARGB_8888);
        pad.draw(new Canvas(shown));
        assertTrue(shadowOf(shown).getDescription().contains("Path [Point(70.0,70.0"));
    }

    @Test
    public void audioIsRecordedForTwoMinutesAndTheTakeSent() throws Exception {
        CreateActivity activity = open(CreateActivity.createAudioIntent(app)).get();
        ToggleButton record = (ToggleButton) activity.findViewById(R.id.record_button);
        TextView countdown = (TextView) activity.findViewById(R.id.record_countdown_view);

        click(activity, R.id.send_button);
        assertEquals(app.getString(R.string.empty_audio_letter), dialogMessage());

        // Without the microphone permission, the record button asks for it first.
        click(activity, R.id.record_button);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(MICROPHONE, request.requestedPermissions);
        // With the rationale flag true, the denial shows the explaining snackbar, whose action
        // sends a new request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(MICROPHONE[0], true);
        answer(activity, request.requestCode, PackageManager.PERMISSION_DENIED);
        assertEquals(app.getString(R.string.record_permission_audio), snackbarText(activity));
        click(activity, android.support.design.R.id.snackbar_action);
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        assertNotSame(request, again);

        // With the rationale flag false, the denial counts as final, and the snackbar action opens
        // this app's details page in Settings instead.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(MICROPHONE[0], false);
        answer(activity, again.requestCode, PackageManager.PERMISSION_DENIED);
        assertEquals(app.getString(R.string.record_permission_go_settings), snackbarText(activity));
        click(activity, android.support.design.R.id.snackbar_action);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.melnerel.santaletter", settings.getDataString());

        shadowOf(app).grantPermissions(MICROPHONE);
        // This tap ends in the recordFinish toast without a countdown; the toast is reset so that
        // the toast checked at the end must come from the timer.
        click(activity, R.id.record_button);
        assertEquals(app.getString(R.string.recordFinish), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(activity, R.id.record_button);
        assertEquals("2:00", countdown.getText().toString());
        // Ticks come every 990 ms; the last one before 119 s is at 118.8 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        // At the tick at 118.8 s, 1.2 s remain, which shows rounded down as 0:01.
        assertEquals("0:01", countdown.getText().toString());
        assertTrue(record.isChecked());
        // Past the two-minute limit the timer ends the recording: the toggle is unchecked, the
        // countdown reads 0:00 and the finish toast shows again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(record.isChecked());
        assertEquals("0:00", countdown.getText().toString());
        assertEquals(app.getString(R.string.recordFinish), ShadowToast.getTextOfLatestToast());

        // The microphone's take, which the shadowed MediaRecorder does not write.
        File take = FileHelper.getAudioFile(app, "temp.mp3");
        // Three known bytes let the send be checked byte for byte.
        Files.write(take.toPath(), new byte[] {1, 2, 3});
        click(activity, R.id.send_button);
        Letter letter = savedLetter();
        assertEquals(LetterType.AUDIO, letter.getType());
        File sent = FileHelper.getAudioFile(app, letter.getFilename());
        // Sending moves the take into a letter-<digits>.mp3 file with the same bytes and removes
        // temp.mp3.
        assertTrue(sent.getName().matches("letter-\\d+\\.mp3"));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(sent.toPath()));
        assertFalse(take.exists());
    }

    @Test
    @Config(shadows = ShadowTooShortTakeRecorder.class)
    public void aTakeStoppedAtOnceStillFreesTheMicrophone() throws Exception {
        // Started and then stopped at once, with the shadow's stop throwing; the recorder must
        // still end in STATE_RELEASED.
        AudioRecorder recorder = new AudioRecorder(FileHelper.getAudioFile(app, "temp.mp3").getPath());
        recorder.startRecording();
        recorder.stopRecording();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, ((ShadowMediaRecorder) Shadow.extract(recorder)).getState());
    }

    /**
     * A recorder stopped before it has any audio, whose stop fails as Android's does then.
     */
    @Implements(MediaRecorder.class)
    public static class ShadowTooShortTakeRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            throw new RuntimeException("stop failed.");
        }
    }

    /**
     * Posts what the send services post once the letter is sent, and taps a button of the dialog.
     */
    private void tapSentDialog(long letterId, int button) {
        // CreateActivity, registered on the default EventBus, answers this event with the sent
        // dialog; idling runs whatever the post queued for the main thread before the dialog is
        // read.
        EventBus.getDefault().post(new LetterSentEvent(letterId));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sent = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.sent_dialog_message),
                ((TextView) sent.findViewById(R.id.content_view)).getText().toString());
        sent.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A three-event gesture along the diagonal, 10 ms apart: down at (from,from), then a move to
     * (to,to), then up there; stroke(pad, 10, 60) draws from (10,10) to (60,60).
     */
    private static void stroke(DrawingView pad, float from, float to) {
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, from, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, to, to, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, to, to, 0));
    }

    /**
     * Answers the permission request as Android delivers its dialog's answer, which ends the request.
     */
    private static void answer(Activity activity, int requestCode, int result) {
        // Packs the names, and one result for each name, as the extras the platform's permission
        // dialog returns, then dispatches them under its internal request key so the activity
        // handles them as a real answer.
        Intent data = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, MICROPHONE)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {result});
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", requestCode,
                Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String snackbarText(Activity activity) {
        // A new snackbar shows once the one before it has slid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }
}
