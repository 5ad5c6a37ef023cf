package com.google.android.gms.vision.face;

import android.graphics.PointF;

/**
 * Stand-in for Google Play services vision's Face (not served here): a detected face that a run
 * makes, with its id, the top-left corner and size of its box in preview coordinates, and its
 * rotation in the image plane (degrees).
 */
public class Face {

    private final int id;
    private final PointF position;
    private final float width;
    private final float height;
    private final float eulerZ;

    public Face(int id, PointF position, float width, float height, float eulerZ) {
        this.id = id;
        this.position = position;
        this.width = width;
        this.height = height;
        this.eulerZ = eulerZ;
    }

    public int getId() {
        return id;
    }

    public PointF getPosition() {
        return position;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getEulerZ() {
        return eulerZ;
    }
}
