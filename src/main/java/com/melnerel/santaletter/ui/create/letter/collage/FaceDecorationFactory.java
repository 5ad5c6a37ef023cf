/*
 * Gives the face detector's MultiProcessor one FaceDecorationTracker per newly seen face, and
 * every tracker shares the overlay and context passed in here. GetPhotoFragment keeps the factory
 * and reads the overlay back through getOverlay to draw it onto a captured photo.
 */
package com.melnerel.santaletter.ui.create.letter.collage;

import android.content.Context;

import com.google.android.gms.samples.vision.face.facetracker.camera.GraphicOverlay;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;

public class FaceDecorationFactory implements MultiProcessor.Factory<Face> {
    private GraphicOverlay overlay;
    private Context context;

    public FaceDecorationFactory(GraphicOverlay graphicOverlay, Context context) {
        overlay = graphicOverlay;
        this.context = context;
    }

    @Override
    public Tracker<Face> create(Face face) {
        return new FaceDecorationTracker(overlay, context);
    }

    public GraphicOverlay getOverlay() {
        return overlay;
    }

}
