/*
 * A square, selectable color button laid out in a GridLayout. It builds a background that shows
 * its fixed color inside a border, and the border color switches when the view is selected. All
 * setup runs once in the constructor. getColor lets a click handler read which color the swatch
 * stands for.
 */
package com.melnerel.santaletter.ui.create.letter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.StateSet;
import android.view.View;
import android.widget.GridLayout;

import com.melnerel.santaletter.R;

/**
 * Has no XML constructor, so swatches can only be created in code with a color.
 */
@SuppressLint("ViewConstructor")
public class ColorSwatchView extends View {

    private int color;

    public ColorSwatchView(Context context, int color) {
        super(context);

        this.color = color;

        setupDrawables();
    }

    private void setupDrawables() {
        int borderSize = getResources().getDimensionPixelSize(R.dimen.settings_item_border_size);
        int paddingSize = getResources().getDimensionPixelSize(R.dimen.settings_item_padding_size);

        // Create 'normal' state for the button
        LayerDrawable normalDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.pen_color_button).getConstantState().newDrawable().mutate();

        // The layer drawable above is copied with newDrawable and mutate, so changing these layers
        // does not alter the shared resource that other swatches load.
        GradientDrawable normalStroke = (GradientDrawable) normalDrawable.findDrawableByLayerId(R.id.stroke_layer);
        normalStroke.setStroke(borderSize, getResources().getColor(R.color.border_normal));

        GradientDrawable normalSolid = (GradientDrawable) normalDrawable.findDrawableByLayerId(R.id.solid_layer);
        normalSolid.setColor(color);
        // A transparent stroke of paddingSize leaves a gap between the colored fill and the outer
        // border.
        normalSolid.setStroke(paddingSize, getResources().getColor(android.R.color.transparent));

        normalDrawable.setDrawableByLayerId(R.id.stroke_layer, normalStroke);
        normalDrawable.setDrawableByLayerId(R.id.solid_layer, normalSolid);

        // Create 'selected' state for the button
        LayerDrawable selectedDrawable = (LayerDrawable) normalDrawable.getConstantState().newDrawable().mutate();

        // The selected copy is mutated again, so recoloring its border leaves the normal
        // drawable's border unchanged.
        GradientDrawable selectedStroke = (GradientDrawable) selectedDrawable.findDrawableByLayerId(R.id.stroke_layer);
        selectedStroke.setStroke(borderSize, getResources().getColor(R.color.border_selected));

        selectedDrawable.setDrawableByLayerId(R.id.stroke_layer, selectedStroke);

        // Create state list drawable for the button
        StateListDrawable stateDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, so the selected entry must come
        // before the normal one.
        stateDrawable.addState(new int[] { android.R.attr.state_selected}, selectedDrawable);
        stateDrawable.addState(StateSet.NOTHING, normalDrawable);

        // setBackground exists only from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(stateDrawable);
        } else {
            setBackgroundDrawable(stateDrawable);
        }

        // Setup layout params
        int margin = getResources().getDimensionPixelSize(R.dimen.offset_small);
        int buttonSize = getResources().getDimensionPixelSize(R.dimen.settings_item_size);

        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = buttonSize;
        params.height = buttonSize;
        params.setMargins(margin, margin, margin, margin);

        setLayoutParams(params);
    }

    public int getColor() {
        return color;
    }
}
