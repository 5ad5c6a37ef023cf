/*
 * Runs the camera screen. startFaceDetector builds a front-camera CameraSource whose face
 * detector, through FaceDecorationFactory, keeps one decoration graphic per face on faceOverlay.
 * The preview starts in onResume and stops in onPause, and the source is released in onDestroy.
 * The hat and beard toggles write the static CollageUtils flags that the graphics read on each
 * draw. getPhoto mirrors and rotates the captured picture, draws a scaled overlay snapshot on top,
 * saves it as JPEG, then posts a PhotoSavedEvent or shows an error toast.
 */
package com.melnerel.santaletter.ui.create.letter.collage;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.media.ExifInterface;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.samples.vision.face.facetracker.camera.CameraSourcePreview;
import com.google.android.gms.samples.vision.face.facetracker.camera.GraphicOverlay;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.melnerel.santaletter.FileHelper;
import com.melnerel.santaletter.R;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetPhotoFragment extends Fragment
{
    private static final Logger LOG = LoggerFactory.getLogger(GetPhotoFragment.class);

    @BindView(R.id.camera_preview) CameraSourcePreview cameraPreview;
    @BindView(R.id.face_overlay) GraphicOverlay faceOverlay;
    @BindView(R.id.loading_view) ProgressBar loadingView;
    @BindView(R.id.turn_hat_button)
    ImageView turnHatButton;
    @BindView(R.id.turn_beard_button)
    ImageView turnBeardButton;

    /**
     * Null until startFaceDetector runs, and null again after the preview fails to start; while it
     * is null, getPhoto does nothing.
     */
    private CameraSource cameraSource = null;
    /**
     * Kept so getPhoto can reach the overlay that holds the face graphics.
     */
    private FaceDecorationFactory faceDecorationFactory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View fragmentView = inflater.inflate(R.layout.collage_get_photo, container, false);
        ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState)
    {
        super.onViewCreated(v, savedInstanceState);
        // Both toggles start selected, and so do the flags that they set.
        turnHatButton.setSelected(true);
        turnBeardButton.setSelected(true);
        CollageUtils.hatEnabled = true;
        CollageUtils.beardEnabled = true;

        // Builds the detector and camera source; onResume, which follows, starts the preview.
        startFaceDetector();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        startCameraSource();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Only the preview stops here. The source is kept, restarted by onResume and released once
        // in onDestroy.
        cameraPreview.stop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (cameraSource != null)
        {
            cameraSource.release();
        }
    }

    @OnClick(R.id.turn_hat_button)
    public void turnHat()
    {
        // Each tap flips the selection. Going from selected to unselected gives alpha 100 and sets
        // hatEnabled to false, so the next overlay draw leaves the hat out.
        boolean isSelected = !turnHatButton.isSelected();
        turnHatButton.setSelected(isSelected);
        turnHatButton.setAlpha(isSelected ? 255 : 100);
        CollageUtils.hatEnabled = isSelected;
    }

    @OnClick(R.id.turn_beard_button)
    public void turnBeard()
    {
        boolean isSelected = !turnBeardButton.isSelected();
        turnBeardButton.setSelected(isSelected);
        turnBeardButton.setAlpha(isSelected ? 255 : 100);
        CollageUtils.beardEnabled = isSelected;
    }

    @OnClick(R.id.get_photo_button)
    public void getPhoto()
    {
        if (cameraSource == null)
        {
            return;
        }

        // A visible spinner marks a capture in progress, so further taps are ignored until the
        // callback hides it.
        if (loadingView.getVisibility() == ProgressBar.VISIBLE)
        {
            return;
        }

        loadingView.setVisibility(ProgressBar.VISIBLE);
        // The random long lies in [0, Long.MAX_VALUE); a draw of 0.5 gives about 4.6e18 as the
        // number in the name.
        final String filename = String.format("letter-%s.jpg", (long)(Math.random() * Long.MAX_VALUE));
        // There is no shutter callback; the picture callback receives the JPEG bytes.
        cameraSource.takePicture(null, new CameraSource.PictureCallback()
        {
            @Override public void onPictureTaken(byte[] pictureBytes)
            {
                boolean compressResult = false;
                try
                {
                    ExifInterface exifInterface = new ExifInterface(new ByteArrayInputStream(pictureBytes));
                    // ORIENTATION_NORMAL is the fallback when the tag is missing.
                    int exifOrientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                    int rotation = 0;
                    // Only the three plain rotations are mapped; normal, mirrored and transposed
                    // orientations all leave rotation at 0.
                    switch (exifOrientation)
                    {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270;
                        break;
                    }

                    Bitmap picture = BitmapFactory.decodeByteArray(pictureBytes, 0, pictureBytes.length);

                    // отзеркалим и повернём снимок по EXIF
                    Matrix matrix = new Matrix();
                    // Pre-concatenation gives scale times rotate, so each pixel is rotated first
                    // and then mirrored horizontally. createBitmap sizes the result to the
                    // transformed bounds, so a 1280 x 960 picture with rotation 90 becomes 960 x
                    // 1280.
                    matrix.preScale(-1, 1);
                    matrix.preRotate(rotation);
                    Bitmap rotatedPicture = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, false);
                    // The mirror makes the matrix non-identity, so createBitmap returned a new
                    // bitmap and the source can be recycled.
                    picture.recycle();

                    // наложим поверх снимка шапку и бороду с оверлея
                    Bitmap fullPicture = Bitmap.createBitmap(rotatedPicture.getWidth(), rotatedPicture.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(fullPicture);
                    canvas.drawBitmap(rotatedPicture, 0, 0, null);
                    rotatedPicture.recycle();

                    Bitmap overlayBitmap = CollageUtils.getPreviewBitmap(faceDecorationFactory.getOverlay());
                    // The overlay snapshot is stretched to the photo's exact size without
                    // filtering, whatever its aspect ratio, so decorations keep their relative
                    // position.
                    overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, fullPicture.getWidth(), fullPicture.getHeight(), false);
                    canvas.drawBitmap(overlayBitmap, 0, 0, null);
                    overlayBitmap.recycle();

                    // сохраним туды
                    // The view's context, which stays when the user has left before the picture
                    // comes and the fragment has none.
                    File outputDir = FileHelper.ensureDirectory(loadingView.getContext(), "picture");
                    compressResult = CollageUtils.saveBitmap(outputDir, filename, fullPicture, Bitmap.CompressFormat.JPEG, 100);
                    LOG.info("Compress picture result is {}", compressResult);
                    fullPicture.recycle();
                }
                catch (Exception e)
                {
                    // Any exception while reading EXIF, decoding or saving leaves compressResult
                    // false and ends in the toast below.
                    LOG.error("Save picture error", e);
                }

                // Hidden in both outcomes, so the button accepts the next capture.
                loadingView.setVisibility(ProgressBar.GONE);

                if (compressResult)
                {
                    // Posted on the default bus with the name only; the file sits in the picture
                    // directory returned by FileHelper.ensureDirectory.
                    EventBus.getDefault().post(new PhotoSavedEvent(filename));
                }
                else
                {
                    Toast.makeText(loadingView.getContext(), R.string.take_photo_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void startFaceDetector()
    {
        // The application context goes to the detector and camera source; the factory gets the
        // activity, which its graphics use to load the decoration drawables.
        Context context = getActivity().getApplicationContext();
        FaceDetector detector = new FaceDetector.Builder(context).setClassificationType(FaceDetector.NO_CLASSIFICATIONS).build();

        faceDecorationFactory = new FaceDecorationFactory(faceOverlay, getActivity());
        detector.setProcessor(new MultiProcessor.Builder<Face>(faceDecorationFactory).build());

        // The camera source is built either way, so the preview still runs while the detector
        // reports that it is not operational.
        if (!detector.isOperational())
        {
            LOG.info("Face detector dependencies are not yet available.");
            Toast.makeText(getContext(), R.string.face_detector_not_operational, Toast.LENGTH_LONG).show();
        }

        cameraSource = new CameraSource.Builder(context, detector)
            .setFacing(CameraSource.CAMERA_FACING_FRONT)
            .setRequestedFps(30.0f)
            .setAutoFocusEnabled(true)
            .build();
    }

    /**
     * Restarts the camera.
     */
    private void startCameraSource()
    {
        // check that the device has play services available.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity().getApplicationContext());
        // The error dialog is shown, but the code below still tries to start the preview.
        if (code != ConnectionResult.SUCCESS)
        {
            Dialog dlg =
                GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), code, 9001);
            dlg.show();
        }

        if (cameraSource != null)
        {
            try
            {
                // On failure the source is released and cleared. Later resumes then skip the start
                // and getPhoto returns at once, until onViewCreated builds a new source.
                cameraPreview.start(cameraSource, faceOverlay);
            }
            catch (Exception e)
            {
                LOG.error("Unable to start camera source.", e);
                cameraSource.release();
                cameraSource = null;
                Toast.makeText(getContext(), R.string.face_detector_not_operational, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
