/*
 * Text variant of the letter dialog: its content is a TextView in the primary text colour that
 * shows the letter's message.
 */
package com.melnerel.santaletter.ui.list.item;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melnerel.dao.Letter;
import com.melnerel.santaletter.R;

import org.slf4j.LoggerFactory;

public class TextLetterDialogFragment extends LetterDialogFragment {

    private static final org.slf4j.Logger LOG = LoggerFactory.getLogger(TextLetterDialogFragment.class);

    private TextView textView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LOG.debug("Text letter dialog created");

        // Create text view and use it for text letter
        textView = new TextView(getContext());
        textView.setTextColor(getResources().getColor(R.color.primaryTextColor));

        // This runs after the text view exists, because the base method calls createLetterView,
        // which sets its text.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected View createLetterView(Letter letter) {
        textView.setText(letter.getMessage());

        return textView;
    }
}
