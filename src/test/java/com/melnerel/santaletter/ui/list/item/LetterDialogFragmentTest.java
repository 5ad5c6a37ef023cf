/*
 * Robolectric tests of the letter dialogs. Each test stores a letter in the repository and shows
 * its dialog over the letters list through open. It then drives the body views with click and
 * idle, which run the main looper so posted work lands before each assertion. The audio tests
 * program ShadowMediaPlayer before the dialog creates its player, and the picture test writes a
 * real JPEG so decoded sizes can be checked. The host controller that open sets is torn down after
 * every test.
 */
package com.melnerel.santaletter.ui.list.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melnerel.dao.Letter;
import com.melnerel.santaletter.FileHelper;
import com.melnerel.santaletter.LetterRepository;
import com.melnerel.santaletter.R;
import com.melnerel.santaletter.models.LetterType;
import com.melnerel.santaletter.ui.list.LettersListActivity;
import com.melnerel.santaletter.ui.list.ShowImageActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Date;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The file-descriptor decoder shadow lets the picture body load its image from a file Uri.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFileImageDecoder.class)
public class LetterDialogFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open; it stays null in tests that never show a dialog, which tearDown checks for.
     */
    private ActivityController<LettersListActivity> host;

    @After
    public void tearDown() {
        if (host != null) {
            host.pause().stop().destroy();
        }
    }

    @Test
    public void audioLetterPlaysPausesSeeksAndPausesWhenNoisy() throws Exception {
        // Media info must be registered for the file's data source before the dialog's player is
        // given it; 120000 ms is the length the remaining time is counted from.
        File audio = FileHelper.getAudioFile(app, "take.3gp");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(audio)),
                new ShadowMediaPlayer.MediaInfo(120000, 0));
        // A one-slot array lets the lambda pass out the player the fragment creates, since a
        // lambda can only capture an effectively final local.
        final MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        View view = open(LetterType.AUDIO, "take.3gp");
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekbar_view);

        click(view, R.id.play_button);
        assertTrue(player[0].isPlaying());
        click(view, R.id.pause_button);
        assertFalse(player[0].isPlaying());
        assertEquals(View.VISIBLE, view.findViewById(R.id.play_button).getVisibility());

        // Dragging the seek bar to 65 s plays on from there and shows elapsed and remaining time.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(65000);
        drag.onStopTrackingTouch(seekBar);
        // The progress timer ticks each second on its own thread.
        String shown = "";
        // Polls up to 30 times with 100 ms pauses, about 3 s, for the tick to catch up; 120 s long
        // minus 65 s played gives the 55 s remaining.
        for (int i = 0; i < 30 && !shown.equals("65 s/55 s at 65"); i++) {
            idle();
            shown = ((TextView) view.findViewById(R.id.passed_time_view)).getText() + "/"
                    + ((TextView) view.findViewById(R.id.remaining_time_view)).getText()
                    + " at " + player[0].getCurrentPosition() / 1000;
            Thread.sleep(100);
        }
        assertEquals("65 s/55 s at 65", shown);
        assertTrue(player[0].isPlaying());
        // The dialog is wide enough for the player: its seek bar has room to be dragged.
        assertTrue(seekBar.getWidth() > 0);

        // Headphones out: Android's broadcast pauses playback.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // Idling delivers the broadcast to the dialog's receiver on the main looper.
        idle();
        assertFalse(player[0].isPlaying());
    }

    @Test
    public void anUnreadableAudioFileShowsTheErrorAndPlayAgain() {
        File audio = FileHelper.getAudioFile(app, "lost.3gp");
        // addException makes the player throw this IOException when it is given the file's data
        // source, and the dialog answers with the error toast.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.fromFile(audio)), new IOException("no file"));
        View view = open(LetterType.AUDIO, "lost.3gp");

        click(view, R.id.play_button);
        assertEquals(app.getString(R.string.media_playback_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view.findViewById(R.id.play_button).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.pause_button).getVisibility());
    }

    @Test
    public void pictureLetterOpensFullScreenUntilClosed() throws Exception {
        File picture = FileHelper.getPictureFile(app, "drawing.jpg");
        // The pictures folder may not exist yet; ImageIO writes a real 60 by 40 JPEG, so the
        // decoded drawable's size proves the file was read.
        picture.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        ImageView image = (ImageView) open(LetterType.PICTURE, "drawing.jpg");
        assertEquals(60, image.getDrawable().getIntrinsicWidth());

        image.performClick();
        // Robolectric records the started intent rather than launching it, so the full-screen
        // activity is built from that intent by hand.
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), intent.getComponent().getClassName());
        ShowImageActivity full = Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();
        assertEquals(40, ((ImageView) full.findViewById(R.id.image_view)).getDrawable().getIntrinsicHeight());
        // The activity's content view serves as the root in which click looks up the close button.
        click(full.findViewById(android.R.id.content), R.id.close_view);
        assertTrue(full.isFinishing());
    }

    @Test
    public void eachLetterTypeGetsItsDialog() {
        // Types and expected dialog classes pair up by index; COLLAGE shares the picture dialog.
        LetterType[] types = {LetterType.TEXT, LetterType.AUDIO, LetterType.PICTURE, LetterType.COLLAGE};
        Class<?>[] dialogs = {TextLetterDialogFragment.class, AudioLetterDialogFragment.class,
            PictureLetterDialogFragment.class, PictureLetterDialogFragment.class};
        for (int i = 0; i < types.length; i++) {
            LetterDialogFragment dialog = LetterDialogFragment.newInstance(7, types[i]);
            assertEquals(dialogs[i], dialog.getClass());
            // newInstance keeps the id in the arguments under letter_id.
            assertEquals(7, dialog.getArguments().getLong("letter_id"));
        }
    }

    /** Shows the letter's dialog over the letters list, as a tap on its row does; returns its body. */
    private View open(LetterType type, String filename) {
        Letter letter = new Letter();
        letter.setType(type);
        letter.setFilename(filename);
        letter.setCreatedAt(new Date());
        // The id that insertLetter returns is what the dialog is given to load the letter.
        long id = new LetterRepository(app).insertLetter(letter);
        host = Robolectric.buildActivity(LettersListActivity.class).setup();
        LetterDialogFragment dialog = LetterDialogFragment.newInstance(id, type);
        // The dialog is shown through the host's support fragment manager; idle then runs the
        // pending transaction so getView has a view to return.
        dialog.show(host.get().getSupportFragmentManager(), "letter");
        idle();
        // The type's body is the first child of the container; for a picture letter it is the
        // ImageView itself.
        return ((ViewGroup) dialog.getView().findViewById(R.id.container)).getChildAt(0);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /**
     * Runs every task queued on the main looper, such as the results of clicks and fragment
     * transactions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
