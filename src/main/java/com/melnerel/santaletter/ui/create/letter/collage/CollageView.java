/*
 * Draws a photo scaled to the view's width with optional snowflake and text overlays, and can
 * render the same picture into a new bitmap for saving. The photo and the overlay switches are set
 * from outside. onDraw and getCollage both compute the height from the photo's aspect ratio and
 * share drawOverlays, so the preview and the saved image match. Snowflake bitmaps are loaded once
 * per view and recycled along with the photo when the view is detached.
 */
package com.melnerel.santaletter.ui.create.letter.collage;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.melnerel.santaletter.R;

public class CollageView extends View {
    private Bitmap photo;
    private Bitmap collageText;
    private Bitmap snowflake1;
    private Bitmap snowflake2;
    private Bitmap snowflake3;

    private boolean textEnabled;
    private boolean snowEnabled;

    public CollageView(Context context) {
        super(context);
        loadSnowflakes();
    }

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadSnowflakes();
    }

    public CollageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadSnowflakes();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CollageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadSnowflakes();
    }

    private void loadSnowflakes() {
        snowflake1 = CollageUtils.loadBitmap(getContext(), R.drawable.ic_snowflake1, getResources().getDimensionPixelSize(R.dimen.snowflake1_size), getResources().getDimensionPixelSize(R.dimen.snowflake1_size));
        snowflake2 = CollageUtils.loadBitmap(getContext(), R.drawable.ic_snowflake2, getResources().getDimensionPixelSize(R.dimen.snowflake2_size), getResources().getDimensionPixelSize(R.dimen.snowflake2_size));
        snowflake3 = CollageUtils.loadBitmap(getContext(), R.drawable.ic_snowflake3, getResources().getDimensionPixelSize(R.dimen.snowflake3_size), getResources().getDimensionPixelSize(R.dimen.snowflake3_size));
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    public void setSnowEnabled(boolean enable) {
        snowEnabled = enable;
    }

    public void setTextEnabled(boolean enable) {
        textEnabled = enable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (photo != null) {
            int width = canvas.getWidth();
            // Keeps the photo's aspect ratio: a 2000x1500 photo on a 1080-pixel-wide canvas gets
            // height 1500*1080/2000 = 810. Multiplying before dividing avoids losing precision in
            // integer math.
            int height = photo.getHeight() * width / photo.getWidth();

            Bitmap scaledPhoto = Bitmap.createScaledBitmap(photo, width, height, false);

            canvas.drawBitmap(scaledPhoto, 0, 0, null);
            scaledPhoto.recycle();

            drawOverlays(canvas, width, height);

            super.onDraw(canvas);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Recycled bitmaps cannot be drawn again. After detaching, the view needs a new photo
        // before it can draw, and the snowflakes are not reloaded.
        if (photo != null) { photo.recycle(); }
        if (snowflake1 != null) { snowflake1.recycle(); }
        if (snowflake2 != null) { snowflake2.recycle(); }
        if (snowflake3 != null) { snowflake3.recycle(); }

        super.onDetachedFromWindow();
    }

    /**
     * Requires a photo and a measured width. Returns a new bitmap that the caller owns and
     * recycles, as CheckImageFragment does.
     */
    public Bitmap getCollage() {
        int width = getWidth();
        int height = photo.getHeight() * width / photo.getWidth();

        Bitmap result = Bitmap.createScaledBitmap(photo, width, height, false);
        Canvas canvas = new Canvas(result);

        drawOverlays(canvas, width, height);

        return result;
    }

    private void drawOverlays(Canvas canvas, int width, int height) {
        if (snowEnabled) {
            if (snowflake1 != null) {
                // Offsets use integer division before widening to float. A 100-pixel snowflake1
                // sits 20 pixels past the left edge, and a 100-pixel snowflake2 hangs 33 pixels
                // off the right edge.
                float left = -snowflake1.getWidth() / 5;
                float top = height / 5;
                canvas.drawBitmap(snowflake1, left, top, null);
            }

            if (snowflake2 != null) {
                float left = width - snowflake2.getWidth() + snowflake2.getWidth() / 3;
                float top = height / 10;
                canvas.drawBitmap(snowflake2, left, top, null);
            }

            if (snowflake3 != null) {
                float left = width - snowflake3.getWidth();
                float top = height / 2;
                canvas.drawBitmap(snowflake3, left, top, null);
            }
        }

        if (textEnabled) {
            int textBitmapWidth = width * 2 / 3;
            // The text spans two thirds of the width with a 455:147 width-to-height ratio; for
            // width 1080 that gives 720 by 232 pixels. It is loaded on each call and recycled
            // after drawing, so nothing is kept between draws.
            int textBitmapHeight = textBitmapWidth * 147 / 455;

            collageText = CollageUtils.loadBitmap(getContext(), R.drawable.ic_collage_text, textBitmapWidth, textBitmapHeight);

            float left = width / 2 - textBitmapWidth / 2;
            float top = height - collageText.getHeight();

            canvas.drawBitmap(collageText, left, top, null);
            if (collageText != null) { collageText.recycle(); }
        }
    }
}
