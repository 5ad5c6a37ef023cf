package com.google.android.gms.vision.face;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;

import java.util.List;

/**
 * Stand-in for Google Play services vision's FaceDetector (not served here). A face detector is a
 * device: this one sees no camera frames and reports only the faces a run hands it through
 * receiveFaces (or CameraSource.showFaces for the started camera's detector).
 */
public class FaceDetector extends Detector<Face> {

    public static final int NO_CLASSIFICATIONS = 0;

    private FaceDetector() {
    }

    /**
     * Hands one frame's faces to the processor (MultiProcessor, then its trackers) on the
     * caller's thread; an empty list is a frame without faces.
     */
    public void receiveFaces(List<Face> faces) {
        SparseArray<Face> items = new SparseArray<>();
        for (Face face : faces) {
            items.put(face.getId(), face);
        }
        receiveItems(items);
    }

    public static class Builder {

        public Builder(Context context) {
        }

        /**
         * The type is ignored, unlike the library, where it decides whether faces get smiling and
         * eyes-open probabilities.
         */
        public Builder setClassificationType(int classificationType) {
            return this;
        }

        public FaceDetector build() {
            return new FaceDetector();
        }
    }
}
