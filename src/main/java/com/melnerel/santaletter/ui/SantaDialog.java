/*
 * A dialog fragment configured through setters before it is shown: a title, content and up to
 * three buttons, each with a label resource id and a click listener. onCreateView inflates the
 * layout, binds its views and strips the window title and background. onViewCreated then fills in
 * and reveals only the parts that were configured. The setters only store values, so calls made
 * after the view exists do not change what is displayed.
 */
package com.melnerel.santaletter.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnerel.santaletter.R;

public class SantaDialog extends DialogFragment {
    @BindView(R.id.title_view)
    TextView titleView;

    @BindView(R.id.content_view)
    TextView contentView;

    @BindView(R.id.positive_button)
    Button positiveButton;

    @BindView(R.id.neutral_button)
    Button neutralButton;

    @BindView(R.id.negative_button)
    Button negativeButton;

    /**
     * The button setters pair each label id with a listener. A label id is read only when its
     * matching listener is non-null.
     */
    private int positiveTextResId;
    private int negativeTextResId;
    private int neutralTextResId;
    private String title;
    private String content;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private View.OnClickListener neutralListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog, container, false);
        ButterKnife.bind(this, view);
        // requestFeature has to come before the dialog window gets its content, which
        // DialogFragment sets up after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves the inflated layout as the only visible frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // An empty or null title leaves titleView with the layout's own visibility and text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
        }

        // The listener, not the label, decides whether a button appears, so a label id given with
        // a null listener is ignored.
        if (positiveListener != null) {
            positiveButton.setText(positiveTextResId);
            positiveButton.setOnClickListener(positiveListener);
            positiveButton.setVisibility(View.VISIBLE);
        }

        if (neutralListener != null) {
            neutralButton.setText(neutralTextResId);
            neutralButton.setOnClickListener(neutralListener);
            neutralButton.setVisibility(View.VISIBLE);
        }

        if (negativeListener != null) {
            negativeButton.setText(negativeTextResId);
            negativeButton.setOnClickListener(negativeListener);
            negativeButton.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPositiveButton(int resId, View.OnClickListener listener) {
        this.positiveTextResId = resId;
        this.positiveListener = listener;
    }

    public void setNeutralButton(int resId, View.OnClickListener listener) {
        this.neutralTextResId = resId;
        this.neutralListener = listener;
    }
}
