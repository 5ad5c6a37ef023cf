package com.google.android.gms.samples.vision.face.facetracker.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the GraphicOverlay view of the vision face-tracker sample (not served here). It
 * keeps the graphics added to it and draws them over the preview. Nothing here tells it the
 * camera's preview size or facing, so preview coordinates map to view coordinates with scale 1
 * and no mirroring.
 */
public class GraphicOverlay extends View {

    private final Object lock = new Object();
    private final Set<Graphic> graphics = new LinkedHashSet<>();

    /**
     * One item drawn on the overlay; draw gets the overlay's canvas.
     */
    public static abstract class Graphic {

        private final GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        /**
         * Scales a horizontal size from preview to view coordinates (scale 1 here).
         */
        public float scaleX(float horizontal) {
            return horizontal;
        }

        /**
         * Scales a vertical size from preview to view coordinates (scale 1 here).
         */
        public float scaleY(float vertical) {
            return vertical;
        }

        /**
         * Never mirrors, unlike the sample's overlay, which flips x across the view width when the
         * camera faces front.
         */
        public float translateX(float x) {
            return scaleX(x);
        }

        public float translateY(float y) {
            return scaleY(y);
        }

        /**
         * Asks the overlay to redraw; safe from any thread.
         */
        public void update() {
            overlay.postInvalidate();
        }
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addGraphic(Graphic graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
        postInvalidate();
    }

    public void removeGraphic(Graphic graphic) {
        synchronized (lock) {
            graphics.remove(graphic);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
