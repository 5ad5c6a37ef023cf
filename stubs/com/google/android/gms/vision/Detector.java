package com.google.android.gms.vision;

import android.util.SparseArray;

/**
 * Stand-in for Google Play services vision's Detector (not served here). A detector is a device:
 * it sees no camera frames, so it hands its processor only the items a run gives it (see
 * FaceDetector.receiveFaces), on the caller's thread.
 */
public abstract class Detector<T> {

    private Processor<T> processor;

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    /**
     * The detector's dependencies count as there.
     */
    public boolean isOperational() {
        return true;
    }

    public void release() {
        if (processor != null) {
            processor.release();
            processor = null;
        }
    }

    /**
     * Hands one frame's items, keyed by their ids, to the processor (none after release).
     */
    protected void receiveItems(SparseArray<T> items) {
        if (processor != null) {
            processor.receiveDetections(new Detections<T>(items));
        }
    }

    /**
     * Carries only the items, unlike the library's Detections, which also holds the frame's
     * metadata and whether the detector is operational.
     */
    public static class Detections<T> {

        private final SparseArray<T> items;

        public Detections(SparseArray<T> items) {
            this.items = items;
        }

        public SparseArray<T> getDetectedItems() {
            return items;
        }
    }

    public interface Processor<T> {

        void release();

        void receiveDetections(Detections<T> detections);
    }
}
