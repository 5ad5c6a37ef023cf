/*
 * Exercises CreateActivity's own guards rather than one editor. The first is the back press, which
 * asks before discarding a half-written text letter and which first pops the collage's photo-check
 * screen back to the camera. The second is the limit of ten letters per hour kept in
 * AppPreferences. Editors opens each activity and waits for saved letters, and closeEditors tears
 * them down after every test, together with the camera photo property.
 */
package com.melnerel.santaletter.ui.create;

import static com.melnerel.santaletter.ui.create.Editors.click;
import static com.melnerel.santaletter.ui.create.Editors.dialogMessage;
import static com.melnerel.santaletter.ui.create.Editors.open;
import static com.melnerel.santaletter.ui.create.Editors.savedLetter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.melnerel.santaletter.AppPreferences;
import com.melnerel.santaletter.LetterRepository;
import com.melnerel.santaletter.R;
import com.melnerel.santaletter.ui.create.event.TextLetter;
import com.melnerel.santaletter.ui.create.letter.collage.CheckImageFragment;
import com.melnerel.santaletter.ui.create.letter.collage.GetPhotoFragment;

import com.google.android.gms.vision.CameraSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CreateActivityTest {

    /**
     * One hour in milliseconds, used to put the start of the sending hour half an hour back or
     * just over an hour back.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    @After
    public void closeEditors() {
        // Cleared so a photo path set by one test cannot feed the camera of the next.
        System.clearProperty(CameraSource.PICTURE_PROPERTY);
        Editors.closeAll();
    }

    @Test
    public void backAsksBeforeDiscardingAndPopsTheCollageScreenFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CreateActivity text = open(CreateActivity.createTextIntent(app)).get();
        EditText message = (EditText) text.findViewById(R.id.message_view);
        message.setText("Dear Santa");
        // With text typed, back only shows the discard dialog; the activity stays open until the
        // positive button is tapped, which also empties the message.
        text.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.cancel_creating_attention), dialogMessage());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(text.isFinishing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", message.getText().toString());
        assertTrue(text.isFinishing());

        // A small real JPEG in the cache directory; its path, set as the camera property, is what
        // pressing the shutter yields, and the camera permission is granted before the editor
        // opens.
        File photo = new File(app.getCacheDir(), "photo.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        System.setProperty(CameraSource.PICTURE_PROPERTY, photo.getPath());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CreateActivity collage = open(CreateActivity.createCollageIntent(app)).get();
        click(collage, R.id.get_photo_button);
        Fragment editor = collage.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(editor.getChildFragmentManager().findFragmentById(R.id.container) instanceof CheckImageFragment);

        // Remembered so the end can show that neither back press opened a new dialog: the first
        // returns from the check screen to the camera, and the second leaves the editor.
        Dialog before = ShadowDialog.getLatestDialog();
        collage.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.getChildFragmentManager().findFragmentById(R.id.container) instanceof GetPhotoFragment);
        assertFalse(collage.isFinishing());
        collage.onBackPressed();
        assertTrue(collage.isFinishing());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusesThe11thLetterInAnHourAndANewHourResets() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CreateActivity activity = open(CreateActivity.createTextIntent(app)).get();
        LetterRepository letters = new LetterRepository(app);
        // The hour began half an hour ago with nine letters already sent, so the next send is the
        // 10th and is still allowed.
        AppPreferences.setFirstSendingOnHourTime(System.currentTimeMillis() - HOUR / 2);
        AppPreferences.setLettersCountPerHour(9);
        // CreateActivity is handed what TextFragment's send button posts.

        activity.sendMessage(new TextLetter("the 10th"));
        savedLetter();
        assertEquals(1, letters.countLetters());
        assertEquals(10, AppPreferences.getLettersCountPerHour());

        // With the count at 10, this send is refused with a dialog: nothing is saved, the count
        // stays at 10 and no service is started.
        activity.sendMessage(new TextLetter("the 11th"));
        assertEquals(app.getString(R.string.exceeded_letters_limit), dialogMessage());
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, letters.countLetters());
        assertEquals(10, AppPreferences.getLettersCountPerHour());
        assertNull(shadowOf(app).peekNextStartedService());

        long start = System.currentTimeMillis();
        // Moving the hour's start just over an hour back makes the next send open a new hour: the
        // count restarts at 1 and the start becomes the send time, at or after start.
        AppPreferences.setFirstSendingOnHourTime(start - HOUR - 1);
        activity.sendMessage(new TextLetter("the 1st of a new hour"));
        savedLetter();
        assertEquals(2, letters.countLetters());
        assertEquals(1, AppPreferences.getLettersCountPerHour());
        assertTrue(AppPreferences.getFirstSendingOnHourTime() >= start);

        // The refusal dialog is still showing, and its positive button closes the editor.
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
