/*
 * Takes a collage letter from the camera permission to the send. The test writes a noisy JPEG with
 * an EXIF rotate tag and sets its path as the photo CameraSource returns. It then grants the
 * camera, turns the hat off across a recreation, shows a face, takes the photo, checks that it is
 * turned upright, sends it and waits for the save to start UnsentLettersAlarmService. The editor
 * in R.id.container hosts the camera and check screens in its own child container, which child and
 * click reach.
 */
package com.melnerel.santaletter.ui.create.letter.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.face.Face;
import com.melnerel.dao.Letter;
import com.melnerel.santaletter.LetterRepository;
import com.melnerel.santaletter.R;
import com.melnerel.santaletter.models.LetterType;
import com.melnerel.santaletter.service.UnsentLettersAlarmService;
import com.melnerel.santaletter.ui.create.CreateActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CollageLetterTest {

    /** An APP1 segment whose one tag is Orientation = 6 (rotate 90). */
    private static final byte[] EXIF_ROTATE_90 = {(byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
        'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0};

    /**
     * Kept in a field so that tearDown can destroy the activity if an assertion fails midway; set
     * to null once the test has destroyed it itself.
     */
    private ActivityController<CreateActivity> controller;

    @After
    public void tearDown() {
        // Runs even when the test fails, so no photo path or live activity leaks into later tests.
        System.clearProperty(CameraSource.PICTURE_PROPERTY);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void photoWithFacesIsCheckedAndSentAsCollage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The camera's photo: 200x100 of noise (some KB, as a photo is), EXIF "rotate 90".
        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        // A fixed seed makes the noise, and so the JPEG's size, the same on every run.
        Random random = new Random(7);
        for (int i = 0; i < 200 * 100; i++) {
            image.setRGB(i % 200, i / 200, random.nextInt());
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        File photo = new File(app.getCacheDir(), "camera.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // The APP1 segment goes right after the first two bytes, the start-of-image marker, so it
        // is the first segment a reader meets.
        out.write(jpeg.toByteArray(), 0, 2);
        out.write(EXIF_ROTATE_90);
        out.write(jpeg.toByteArray(), 2, jpeg.size() - 2);
        out.close();
        System.setProperty(CameraSource.PICTURE_PROPERTY, photo.getPath());

        controller = Robolectric.buildActivity(CreateActivity.class, CreateActivity.createCollageIntent(app)).setup();
        CreateActivity activity = controller.get();
        // The camera permission is asked; once granted the camera screen opens.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Result 0 is PERMISSION_GRANTED; idling 200 ms lets the camera screen be put in place.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Fragment container = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(child(container) instanceof GetPhotoFragment);

        // The hat goes off; after a rotation there is still one camera screen, its hat on again.
        click(container, R.id.turn_hat_button);
        // hatEnabled is static in CollageUtils, and after recreate it reads as on again, with the
        // button selected.
        assertFalse(CollageUtils.hatEnabled);
        controller.recreate();
        activity = controller.get();
        container = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Exactly one child after recreate, so the restored camera screen is not added a second
        // time.
        assertEquals(1, container.getChildFragmentManager().getFragments().size());
        assertTrue(child(container).getView().findViewById(R.id.turn_hat_button).isSelected());
        assertTrue(CollageUtils.hatEnabled);
        // A face before the camera.
        CameraSource.showFaces(Collections.singletonList(new Face(1, new PointF(40, 60), 120, 140, 10)));

        click(container, R.id.get_photo_button);
        // The photo, turned upright by its EXIF tag, is shown for checking.
        CheckImageFragment check = (CheckImageFragment) child(container);
        // The checked photo lives under files/picture with the name passed as arg_filename; the
        // 200x100 photo, turned by 90 degrees, reads 100x200.
        File picture = new File(app.getFilesDir(), "picture/" + check.getArguments().getString("arg_filename"));
        assertEquals("100x200", size(picture));

        click(container, R.id.send_button);
        // Up to 500 polls of 10 ms, about five seconds.
        for (int i = 0; i < 500 && shadowOf(app).peekNextStartedService() == null; i++) {
            Thread.sleep(10); // the letter is saved on a loader thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(UnsentLettersAlarmService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // What is sent is the collage: the photo at the view's width, with snow and text.
        int width = check.collageView.getWidth();
        // The collage overwrites the same file at the collage view's width and twice that in
        // height; a view 300 px wide gives 300x600.
        assertEquals(width + "x" + width * 2, size(picture));
        Letter letter = new LetterRepository(app).getLetter(1);
        assertEquals(LetterType.COLLAGE, letter.getType());
        assertEquals(picture.getName(), letter.getFilename());

        // Back to the camera; the editor is left as soon as the shutter is pressed.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing the shutter and destroying at once checks that leaving the editor while a photo
        // is being taken does not fail when the looper runs afterwards.
        child(container).getView().findViewById(R.id.get_photo_button).performClick();
        controller.pause().stop().destroy();
        controller = null;
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads only the image bounds without decoding pixels, as widthxheight.
     */
    private static String size(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return options.outWidth + "x" + options.outHeight;
    }

    private static Fragment child(Fragment container) {
        return container.getChildFragmentManager().findFragmentById(R.id.container);
    }

    private static void click(Fragment container, int id) {
        child(container).getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
