/*
 * Provides a finger-drawing surface. Strokes are drawn through a private canvas into an offscreen
 * ARGB bitmap, and onDraw copies that bitmap to the screen and overlays the current path. Touch
 * events build a smoothed quadratic path. Pen mode paints in the pen color, and eraser mode uses
 * the CLEAR transfer mode to turn pixels transparent. The bitmap is created at the first non-zero
 * size, scaled on resize, and replaced by setBitmap, clear and saveImage. Drawing reaches a new
 * bitmap only after resetCanvas rebinds the canvas, which setBitmap leaves to its caller. blank
 * records whether anything has been touched or loaded since creation or clear.
 */
package com.melnerel.santaletter.ui.create.letter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.slf4j.LoggerFactory;

/**
 * Drawing board view.
 */

public class DrawingView extends View {
    private static final org.slf4j.Logger LOG = LoggerFactory.getLogger(DrawingView.class);
    //drawing path
    private Path path;
    //drawing and canvas paint
    private Paint paint, bitmapPaint;
    //canvas
    private Canvas canvas;

    /**
     * Read at each stroke's start and end to choose between normal drawing and CLEAR.
     */
    private boolean penMode;

    //canvas bitmap
    private Bitmap bitmap;

    /**
     * Both sizes are in pixels and take effect only when their mode is set.
     */
    private float penSize = 10;

    private float eraserSize = 10;

    /**
     * Cleared by any touch event or setBitmap, and set again only by clear.
     */
    private boolean blank = true;

    public DrawingView(Context context) {
        this(context, null);
    }

    public DrawingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint();
    }

    private void initPaint() {
        path = new Path();

        bitmapPaint = new Paint();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(penSize);

        penMode = true;
        paint.setXfermode(null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Zero sizes are skipped, because a bitmap cannot be created with a zero dimension.
        if (w > 0 && h > 0) {
            if (bitmap == null) {
                //create bitmap object
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            } else {
                // Stretches the existing drawing to the new size without filtering.
                bitmap = Bitmap.createScaledBitmap(bitmap, w, h, false);
            }

            resetCanvas();
        }
    }

    public void resetCanvas() {
        if (bitmap != null) {
            canvas = new Canvas(bitmap);
            // Transparent drawn with the default source-over mode leaves the pixels as they are,
            // so this only rebinds the canvas to the current bitmap.
            canvas.drawColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Committed strokes come first, and the in-progress path is drawn over them.
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        canvas.drawPath(path, paint);
    }

    private float lastX, lastY;

    private void startStroke(float x, float y) {
        path.reset();

        path.moveTo(x, y);
        lastX = x;
        lastY = y;

        canvas.drawPath(path, paint);
    }

    private void continueStroke(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        // Moves under 4 px on both axes are ignored. Otherwise the last point becomes the curve's
        // control point and the midpoint its end: from (0,0), a move to (10,2) curves to (5,1) and
        // makes (10,2) the last point.
        if (dx >= 4 || dy >= 4) {
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);

            lastX = x;
            lastY = y;
        }

        canvas.drawPath(path, paint);
    }

    private void endStroke() {
        // Closes the stroke at the last accepted point and commits it to the bitmap, then resets
        // the path so onDraw stops overlaying it.
        path.lineTo(lastX, lastY);
        canvas.drawPath(path, paint);
        path.reset();

        // Reapplies the mode's transfer mode so the next stroke starts with the right one.
        if (penMode) {
            paint.setXfermode(null);
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any event, even a tap that draws nothing visible, marks the board as used.
        blank = false;

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!penMode) {
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                } else {
                    paint.setXfermode(null);
                }
                startStroke(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                continueStroke(x, y);

                // In eraser mode the path restarts at the current point after each move, so CLEAR
                // is applied to the bitmap piece by piece and the path kept for onDraw stays
                // short.
                if (!penMode) {
                    path.lineTo(lastX, lastY);
                    path.reset();
                    path.moveTo(x, y);
                }
                canvas.drawPath(path, paint);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                endStroke();
                invalidate();
                break;
        }
        // Returning true for every event keeps the MOVE and UP events of the gesture coming.
        return true;
    }

    public void setPenMode() {
        penMode = true;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(penSize);
        paint.setXfermode(null);
    }

    public void setEraserMode() {
        penMode = false;
        // The color is set to transparent here, and setPenMode does not restore it, so the pen
        // color must be set again before going back to the pen.
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(eraserSize);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public void setBackgroundColor(int color) {
        // Paints the color into the bitmap as well, so it needs the canvas, which exists only
        // after the first non-zero size.
        canvas.drawColor(color);
        super.setBackgroundColor(color);
    }

    /**
     * Changing a size also switches to that mode.
     */
    public void setEraserSize(float eraserSize) {
        this.eraserSize = eraserSize;
        setEraserMode();
    }

    public void setPenSize(float penSize) {
        this.penSize = penSize;
        setPenMode();
    }

    public float getEraserSize() {
        return eraserSize;
    }

    public float getPenSize() {
        return penSize;
    }

    public void setPenColor(int newPenColor) {
        paint.setColor(newPenColor);
    }

    public int getPenColor() {
        return paint.getColor();
    }

    public void setBitmap(Bitmap newBitmap) {
        blank = false;

        // Copied into a mutable ARGB_8888 bitmap so it can be drawn on. The argument is recycled
        // and must not be used afterwards, and the canvas stays on the old bitmap until
        // resetCanvas.
        bitmap = newBitmap.copy(Bitmap.Config.ARGB_8888, true);
        newBitmap.recycle();
        invalidate();
    }

    public boolean saveImage(String folderPath, String title, Bitmap.CompressFormat format, int quality) {
        FileOutputStream stream = null;
        // A quality above 100 throws, while other values go straight to compress.
        if (quality > 100) {
            throw new IllegalArgumentException("Quality cannot be greater that 100");
        }
        // Flattens onto white, so erased and transparent areas save as white. This matters for
        // JPEG, which has no alpha. The view keeps this flattened copy as its bitmap and draws on
        // into it.
        Bitmap result = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas backgroundCanvas = new Canvas(result);
        backgroundCanvas.drawColor(Color.WHITE);
        backgroundCanvas.drawBitmap(bitmap, 0, 0, null);
        bitmap = result;
        resetCanvas();

        try {
            File file;
            boolean success;
            // Any format other than JPEG is written as PNG with a .png extension.
            switch (format) {
                case PNG:
                    file = new File(folderPath, title + ".png");
                    stream = new FileOutputStream(file);

                    success = bitmap.compress(Bitmap.CompressFormat.PNG, quality, stream);
                    break;
                case JPEG:
                    file = new File(folderPath, title + ".jpg");
                    stream = new FileOutputStream(file);

                    success = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                    break;
                default:
                    file = new File(folderPath, title + ".png");
                    stream = new FileOutputStream(file);

                    success = bitmap.compress(Bitmap.CompressFormat.PNG, quality, stream);
                    break;
            }

            // Returns compress's result, or false when opening or writing the file throws; the
            // stream is closed in every case.
            return success;
        } catch (Exception e) {
            LOG.error("Save image error", e);
            return false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ex) {
                    LOG.error("Close stream error", ex);
                }
            }
        }
    }

    public boolean isBlank() {
        return blank;
    }

    public void clear() {
        blank = true;

        // Replaces the drawing with an empty transparent bitmap of the view's current size, so the
        // view must have a non-zero size.
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        resetCanvas();
        invalidate();
    }
}
