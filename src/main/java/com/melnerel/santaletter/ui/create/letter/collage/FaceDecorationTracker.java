package com.melnerel.santaletter.ui.create.letter.collage;

import android.content.Context;

import com.google.android.gms.samples.vision.face.facetracker.camera.GraphicOverlay;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;

/**
 * One tracker per detected face. It owns a single graphic that is shown while the face is seen and
 * removed while it is missing or gone.
 */
public class FaceDecorationTracker extends Tracker<Face> {
    private GraphicOverlay overlay;
    private FaceDecorationGraphic graphic;

    FaceDecorationTracker(GraphicOverlay overlay, Context context) {
        this.overlay = overlay;
        this.graphic = new FaceDecorationGraphic(overlay, context);
    }

    /**
     * Start tracking the detected face instance within the face overlay.
     */
    @Override
    public void onNewItem(int faceId, Face item) {
        graphic.setFaceId(faceId);
    }

    /**
     * Update the position/characteristics of the face within the overlay.
     */
    @Override
    public void onUpdate(Detector.Detections<Face> detectionResults, Face face) {
        // Added again on each update so the graphic comes back after onMissing removed it.
        overlay.addGraphic(graphic);
        graphic.updateFace(face);
    }

    /**
     * Hide the graphic when the corresponding face was not detected.  This can happen for
     * intermediate frames temporarily (e.g., if the face was momentarily blocked from
     * view).
     */
    @Override
    public void onMissing(Detector.Detections<Face> detectionResults) {
        overlay.removeGraphic(graphic);
    }

    /**
     * Called when the face is assumed to be gone for good. Remove it from the overlay.
     */
    @Override
    public void onDone() {
        overlay.removeGraphic(graphic);
    }

}
