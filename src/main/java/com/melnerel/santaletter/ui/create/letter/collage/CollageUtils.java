/*
 * Static helpers shared by the collage screens. They load and scale decoration drawables, mirror
 * bitmaps, render the face overlay into a bitmap and write the result to disk. The two static
 * flags are shared state between the toggle buttons and the per-frame drawing, so a change takes
 * effect on the next frame.
 */
package com.melnerel.santaletter.ui.create.letter.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.google.android.gms.samples.vision.face.facetracker.camera.GraphicOverlay;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helpers of the collage screens: the hat and beard toggles, loading the decorations, mirroring,
 * capturing the face overlay and saving the picture.
 */
public class CollageUtils {
    private static final Logger LOG = LoggerFactory.getLogger(CollageUtils.class);

    /**
     * Set by the toggle buttons of GetPhotoFragment, which both start selected, and read by
     * FaceDecorationGraphic on every frame.
     */
    static boolean hatEnabled = true;
    static boolean beardEnabled = true;

    /**
     * Decodes a drawable scaled to fit width x height, keeping its aspect ratio, so the result can
     * be smaller than asked on one side.
     */
    static Bitmap loadBitmap(Context context, int resId, int width, int height) {
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), resId);
        // The smaller ratio keeps the whole image inside the box: a 400x200 source asked for
        // 100x100 gives min(0.25, 0.5) = 0.25, so the result is 100x50.
        float scale = Math.min((float) width / source.getWidth(), (float) height / source.getHeight());

        return Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * scale), Math.round(source.getHeight() * scale), true);
    }

    /**
     * Decodes a drawable stretched to exactly w x h.
     */
    static Bitmap loadScaledBitmap(Context context, int resId, int w, int h) {
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), resId);

        // Width and height are scaled independently, so a source with a different aspect ratio
        // gets distorted.
        return Bitmap.createScaledBitmap(source, w, h, true);
    }

    /**
     * Returns a horizontally mirrored copy and recycles the source, since callers replace their
     * reference with the copy.
     */
    static Bitmap flip(Bitmap source) {
        Matrix matrix = new Matrix();
        // A negative x scale mirrors left to right, and createBitmap shifts the mirrored pixels
        // back into the positive range, keeping the size unchanged.
        matrix.preScale(-1, 1);
        Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
        // Once recycled, the source must no longer be drawn or read by the caller.
        source.recycle();

        return result;
    }

    /**
     * Draws the overlay, i.e. the hat and beard over the faces, into a bitmap of the overlay's size.
     */
    static Bitmap getPreviewBitmap(GraphicOverlay overlay) {
        // A new ARGB_8888 bitmap starts fully transparent, so only what the overlay draws becomes
        // visible and the rest can be laid over the photo.
        Bitmap result = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        overlay.draw(canvas);

        return result;
    }

    /**
     * Writes the bitmap to dir/filename, replacing any file of that name, and returns the compress
     * result; false on an I/O error.
     */
    static boolean saveBitmap(File dir, String filename, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        FileOutputStream stream = null;
        try {
            // A missing directory raises FileNotFoundException, an IOException, so the method
            // returns false instead of throwing.
            stream = new FileOutputStream(new File(dir, filename));

            // The quality argument has no effect for lossless formats such as PNG.
            return bitmap.compress(format, quality, stream);
        } catch (IOException e) {
            LOG.error("Save bitmap error", e);
            return false;
        } finally {
            // The stream is closed on success and on failure alike, and a failure while closing is
            // only logged, leaving the returned value unchanged.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ex) {
                    LOG.error("Close stream error", ex);
                }
            }
        }
    }
}
