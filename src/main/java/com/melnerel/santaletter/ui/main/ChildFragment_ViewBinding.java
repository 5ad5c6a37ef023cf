package com.melnerel.santaletter.ui.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melnerel.santaletter.R;

/**
 * Ties ChildFragment's views to its fields and click methods. Renaming a field or handler there
 * needs the matching name here.
 */
public class ChildFragment_ViewBinding<T extends ChildFragment> implements Unbinder {
    protected T target;

    private View lettersListClickView;
    private View newAnswersClickView;
    private View audioButton;
    private View pictureButton;
    private View textButton;
    private View collageButton;

    public ChildFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // letters_list_view is both a bound field and a click target. The same view is kept for
        // the listener.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.letters_list_view, "field 'lettersListView' and method 'lettersList'");
        target.lettersListView = butterknife.internal.Utils.castView(view, R.id.letters_list_view, "field 'lettersListView'", TextView.class);
        lettersListClickView = view;
        lettersListClickView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lettersList();
            }
        });
        // new_answers_view also serves as field and click target, and tapping it runs newAnswer().
        view = butterknife.internal.Utils.findRequiredView(source, R.id.new_answers_view, "field 'newAnswersView' and method 'newAnswer'");
        target.newAnswersView = butterknife.internal.Utils.castView(view, R.id.new_answers_view, "field 'newAnswersView'", TextView.class);
        newAnswersClickView = view;
        newAnswersClickView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.newAnswer();
            }
        });
        // The four create buttons are not fields on the fragment. They are kept only to hold their
        // click handlers.
        audioButton = butterknife.internal.Utils.findRequiredView(source, R.id.audio_button, "method 'audio'");
        audioButton.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.audio();
            }
        });
        pictureButton = butterknife.internal.Utils.findRequiredView(source, R.id.picture_button, "method 'picture'");
        pictureButton.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.picture();
            }
        });
        textButton = butterknife.internal.Utils.findRequiredView(source, R.id.text_button, "method 'text'");
        textButton.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.text();
            }
        });
        collageButton = butterknife.internal.Utils.findRequiredView(source, R.id.collage_button, "method 'collage'");
        collageButton.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.collage();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.lettersListView = null;
        target.newAnswersView = null;

        lettersListClickView.setOnClickListener(null);
        lettersListClickView = null;
        newAnswersClickView.setOnClickListener(null);
        newAnswersClickView = null;
        audioButton.setOnClickListener(null);
        audioButton = null;
        pictureButton.setOnClickListener(null);
        pictureButton = null;
        textButton.setOnClickListener(null);
        textButton = null;
        collageButton.setOnClickListener(null);
        collageButton = null;

        this.target = null;
    }
}
