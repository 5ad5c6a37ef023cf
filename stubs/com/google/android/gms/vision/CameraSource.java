package com.google.android.gms.vision;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;

/**
 * Stand-in for Google Play services vision's CameraSource (not served here). A camera is a device:
 * this one shows no preview and feeds its detector no frames. Its picture is the JPEG file named
 * by the system property camera.picture, read when takePicture is called and delivered to the
 * PictureCallback on the main looper, as a camera's callback is. showFaces hands faces to the
 * detector of the started camera.
 */
public class CameraSource {

    public static final int CAMERA_FACING_FRONT = 1;

    /**
     * System property naming the JPEG file that takePicture delivers.
     */
    public static final String PICTURE_PROPERTY = "camera.picture";

    private static CameraSource started;

    private final Detector<?> detector;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    /**
     * Hands one frame's faces to the face detector of the camera that is started; does nothing
     * when no camera is started.
     */
    public static void showFaces(List<Face> faces) {
        CameraSource camera = started;
        if (camera != null) {
            ((FaceDetector) camera.detector).receiveFaces(faces);
        }
    }

    /**
     * Only records this camera as the started one, replacing any other, and ignores the holder;
     * the library instead opens the device camera and starts its preview on that surface.
     */
    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        started = this;
        return this;
    }

    public void stop() {
        if (started == this) {
            started = null;
        }
    }

    public void release() {
        stop();
        detector.release();
    }

    /**
     * Takes the picture only while this camera is started, as the real one does.
     */
    public void takePicture(ShutterCallback shutter, final PictureCallback jpeg) {
        if (started != this) {
            return;
        }
        String path = System.getProperty(PICTURE_PROPERTY);
        if (path == null) {
            throw new IllegalStateException("Set the system property " + PICTURE_PROPERTY + " to a JPEG file");
        }
        final byte[] picture;
        try {
            picture = Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        if (shutter != null) {
            shutter.onShutter();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                jpeg.onPictureTaken(picture);
            }
        });
    }

    public interface ShutterCallback {

        void onShutter();
    }

    public interface PictureCallback {

        void onPictureTaken(byte[] data);
    }

    /**
     * Facing, frame rate and focus have no device to set here, so the builder keeps only the
     * detector.
     */
    public static class Builder {

        private final Detector<?> detector;

        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }

        public Builder setFacing(int facing) {
            return this;
        }

        public Builder setRequestedFps(float fps) {
            return this;
        }

        public Builder setAutoFocusEnabled(boolean autoFocusEnabled) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(detector);
        }
    }
}
