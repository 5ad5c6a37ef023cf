/*
 * Hosts the drawing board for a picture letter. It builds a grid of color swatches sized to the
 * panel width, switches between pen and eraser, and on the send menu item saves the drawing as a
 * randomly named JPEG and posts its name on the event bus. Across recreation the drawing is
 * written to temp.jpg in onSaveInstanceState, then read back and deleted in onViewCreated;
 * discardChanges turns that save off. sent blocks repeat sends until a new-letter event clears
 * both the flag and the board.
 */
package com.melnerel.santaletter.ui.create.letter;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnerel.santaletter.App;
import com.melnerel.santaletter.AnalyticsHelper;
import com.melnerel.santaletter.FileHelper;
import com.melnerel.santaletter.R;
import com.melnerel.santaletter.models.LetterType;
import com.melnerel.santaletter.ui.create.LetterEditor;
import com.melnerel.santaletter.ui.create.event.FileLetter;

import java.io.File;

import javax.inject.Inject;

import org.slf4j.LoggerFactory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Letter image creation fragment.
 */

public class ImageFragment extends Fragment implements LetterEditor {

    private static final org.slf4j.Logger LOG = LoggerFactory.getLogger(ImageFragment.class);
    @Inject
    EventBus eventBus;
    /**
     * Shared by the swatch listeners and selectPen; it starts as the first color of the pen_colors
     * array.
     */
    int penColor;
    @BindView(R.id.pen_view)
    View penView;
    @BindView(R.id.eraser_view)
    View eraserView;
    @BindView(R.id.settings_panel)
    GridLayout settingsPanel;
    @BindView(R.id.scratch_pad)
    DrawingView drawingView;
    private boolean sent;
    /**
     * Turned off only by discardChanges, after which the drawing is no longer written out when
     * state is saved.
     */
    private boolean shouldSaveDrawing = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image, container, false);
        ((App) getActivity().getApplication()).getComponent().inject(this);
        ButterKnife.bind(this, view);
        // Without this the send item is never inflated or routed to onOptionsItemSelected.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.create_image, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.send:
                sendPicture();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initialize drawing settings
        final int[] colors = getResources().getIntArray(R.array.pen_colors);
        penColor = colors[0];
        // setEraserSize also switches to eraser mode, so selectPen right after puts the board back
        // to pen.
        drawingView.setEraserSize(50);
        selectPen();
        LOG.debug("Drawing view initialized");

        // Calculate number of settings columns
        settingsPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int panelWidth = settingsPanel.getWidth();
                if (panelWidth > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        settingsPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        settingsPanel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }

                // Columns = width / (2 × offset + item size). With 1080, 8 and 48 px, that is 1080
                // / 64 = 16. A pass with no width yet still gets one column, as the grid needs.
                final int columnCount = panelWidth / (getResources().getDimensionPixelSize(R.dimen.offset_small) * 2 +
                        getResources().getDimensionPixelSize(R.dimen.settings_item_size));
                settingsPanel.setColumnCount(Math.max(1, columnCount));
            }
        });

        // Clears any existing children so the panel holds exactly one swatch per color.
        settingsPanel.removeAllViews();
        for (int color : colors) {
            final ColorSwatchView swatch = new ColorSwatchView(getContext(), color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    penColor = swatch.getColor();
                    selectPen();

                    // Deselects every child and then selects the tapped swatch, so only one shows
                    // as chosen.
                    for (int i = 0; i < settingsPanel.getChildCount(); i++) {
                        settingsPanel.getChildAt(i).setSelected(false);
                    }
                    v.setSelected(true);
                }
            });
            settingsPanel.addView(swatch);

            // Marks the default color's swatch; if a color repeats in the array, each matching
            // swatch is marked.
            if (color == penColor) {
                swatch.setSelected(true);
            }
        }

        if (savedInstanceState != null) {
            String tempFileName = savedInstanceState.getString("temp");
            File file = FileHelper.getPictureFile(getActivity(), tempFileName);
            // The bitmap handed to setBitmap is recycled there, and the file is deleted so the
            // drawing is not loaded again by a later restore. onResume's resetCanvas then binds
            // the canvas to the loaded bitmap.
            if (file.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

                drawingView.setBitmap(bitmap);
                file.delete();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // saveImage also flattens the live drawing onto white. The title "temp" with JPEG gives
        // the temp.jpg name stored here.
        if (shouldSaveDrawing) {
            // Save drawing bitmap to a temporary file
            drawingView.saveImage(FileHelper.ensureDirectory(getActivity(), "picture").getAbsolutePath(), "temp", Bitmap.CompressFormat.JPEG, 100);
            outState.putString("temp", "temp.jpg");
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        eventBus.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebinds the canvas to whatever bitmap setBitmap or saveImage installed, and selectPen
        // reapplies the pen's color and stroke.
        drawingView.resetCanvas();

        selectPen();
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);

        super.onStop();
    }

    @Subscribe
    public void newLetter(NewLetterEvent event) {
        // Reports an analytics event tagged with the picture type, then clears the board so a new
        // picture can be drawn and sent.
        AnalyticsHelper.reportEventWithParams("Отправить еще письмо", AnalyticsHelper.buildEventParams(LetterType.PICTURE));
        sent = false;
        drawingView.clear();
    }

    @OnClick
    public void useEraser() {
        drawingView.setEraserMode();

        penView.setSelected(false);
        eraserView.setSelected(true);
    }

    @OnClick
    public void usePen() {
        selectPen();
    }

    /**
     * The color is set before the mode because setEraserMode leaves the paint transparent and
     * setPenMode does not set a color.
     */
    private void selectPen() {
        drawingView.setPenColor(penColor);
        drawingView.setPenMode();

        penView.setSelected(true);
        eraserView.setSelected(false);
    }

    @Override
    public boolean isSaved() {
        // True once the picture is sent, or while nothing has been drawn or loaded.
        return sent || drawingView.isBlank();
    }

    @Override
    public void discardChanges() {
        // Only stops the temp-file save; the drawing on screen is kept.
        shouldSaveDrawing = false;
    }

    private void sendPicture() {
        if (!sent) {
            LOG.info("Send button clicked");

            // Blank means no touch and no loaded bitmap since the view was created or last
            // cleared.
            if (drawingView.isBlank()) {
                new android.support.v7.app.AlertDialog.Builder(getActivity())
                        .setMessage(R.string.empty_picture_letter)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            } else {
                // saveImage appends ".jpg" for JPEG, so the event carries fileName plus that
                // extension, such as letter-123.jpg.
                String fileName = String.format("letter-%s", (long) (Math.random() * Long.MAX_VALUE));
                drawingView.saveImage(FileHelper.ensureDirectory(getActivity(), "picture").getAbsolutePath(),
                        fileName, Bitmap.CompressFormat.JPEG, 100);

                sent = true;
                eventBus.post(new FileLetter(fileName + ".jpg", LetterType.PICTURE));
            }
        }

    }
}
