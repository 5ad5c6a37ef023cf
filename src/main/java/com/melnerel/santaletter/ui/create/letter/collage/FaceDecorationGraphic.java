/*
 * Draws the hat and beard for one tracked face on the GraphicOverlay. Its tracker sets the face
 * id, passes each new Face to updateFace, and adds or removes the graphic. draw maps the face box
 * into overlay coordinates and draws each decoration whose static CollageUtils flag is on. A
 * scaled bitmap is loaded on every draw and recycled afterwards.
 */
package com.melnerel.santaletter.ui.create.letter.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.google.android.gms.samples.vision.face.facetracker.camera.GraphicOverlay;
import com.google.android.gms.vision.face.Face;
import com.melnerel.santaletter.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class FaceDecorationGraphic extends GraphicOverlay.Graphic {
    private static final Logger LOG = LoggerFactory.getLogger(FaceDecorationGraphic.class);

    private Context context;
    private int faceId;
    private final Paint paint;
    /**
     * Written by updateFace and read by draw; it stays null until the first update, and draw skips
     * drawing while it is null.
     */
    private volatile Face face;

    FaceDecorationGraphic(GraphicOverlay overlay, Context context) {
        super(overlay);

        this.context = context;

        paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setTextSize(50.0f);
    }

    void setFaceId(int id) {
        faceId = id;
    }

    /**
     * Updates the face instance from the detection of the most recent frame.  Invalidates the
     * relevant portions of the overlay to trigger a redraw.
     */
    void updateFace(Face face) {
        this.face = face;
        update();
    }

    /**
     * Draws the hat and the beard over the face on the supplied canvas.
     */
    @Override
    public void draw(Canvas canvas) {
        // Read once into a local, so one draw uses a single Face even if updateFace replaces it
        // meanwhile.
        Face face = this.face;
        if (face == null) {
            return;
        }

        int width = (int) scaleX(face.getWidth());
        int height = (int) scaleY(face.getHeight());
        // This is the box centre; width / 2 below is integer division, so a scaled width of 201
        // gives a half-width of 100.
        float cx = translateX(face.getPosition().x + face.getWidth() / 2);
        float cy = translateY(face.getPosition().y + face.getHeight() / 2);
        float x0 = cx - width / 2;
        float y0 = cy - height / 2;

        if (CollageUtils.hatEnabled) {
            drawHat(canvas, face, width, height, x0, y0);
        }

        if (CollageUtils.beardEnabled) {
            drawBeard(canvas, face, width, height, cx, cy);
        }
    }

    /**
     * Receives the top-left corner of the face box as left and top.
     */
    private void drawHat(Canvas canvas, Face face, int w, int h, float left, float top) {
        // Height follows the width in the ratio 107:120, so w=240 gives 214. The two steps below
        // lift the hat by half its height, 107 for 214.
        int iconHeight = w * 107 / 120;
        Bitmap icon = CollageUtils.loadScaledBitmap(context, R.drawable.ic_santa_hat, w, iconHeight);

        top -= iconHeight;
        top += iconHeight / 2;

        Matrix matrix = new Matrix();
        float angle = face.getEulerZ();
        // A tilt above 12 keeps its angle and flips the hat; anything else has 12 subtracted. For
        // EulerZ 0 the angle becomes -12 and k=-0.133, so the hat rotates by +12 and shifts right
        // by 2*w*0.133, about 64 for w=240.
        if (angle > 12) {
            icon = CollageUtils.flip(icon);
        } else {
            angle -= 12;
        }

        float k = angle / 90;
        float rotation = -angle;
        float xr = left + w * -2 * k;
        float yr = top + iconHeight * k;

        // setRotate then postTranslate: the bitmap turns about its own top-left corner and is then
        // moved to (xr, yr).
        matrix.setRotate(rotation);
        matrix.postTranslate(xr, yr);
        canvas.drawBitmap(icon, matrix, null);

        icon.recycle();
    }

    private void drawBeard(Canvas canvas, Face face, int w, int h, float cx, float cy) {
        int iconWidth = w * 2 / 3;
        // w=240 gives a 160 x 110 beard, placed 80 left of the centre and 55 below it before
        // rotation.
        int iconHeight = iconWidth * 88 / 128;
        Bitmap icon = CollageUtils.loadScaledBitmap(context, R.drawable.ic_santa_beard, iconWidth, iconHeight);

        cx -= iconWidth / 2;
        cy += iconHeight / 2;

        Matrix matrix = new Matrix();
        float angle = face.getEulerZ();

        matrix.setRotate(angle);

        // The shift grows with angle/360: at 18 degrees k=0.05, which moves the beard up and left
        // by 5% of the face size.
        float k = angle / 360;
        float xr = cx + k * -1 * w;
        float yr = cy + k * -1 * h;

        matrix.postTranslate(xr, yr);
        canvas.drawBitmap(icon, matrix, null);

        icon.recycle();
    }

}
