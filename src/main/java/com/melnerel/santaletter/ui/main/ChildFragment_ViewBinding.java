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
        view = butterknife.a.b_2.a(source, R.id.letters_list_view, "field 'lettersListView' and method 'lettersList'");
        target.lettersListView = butterknife.a.b_2.b(view, R.id.letters_list_view, "field 'lettersListView'", TextView.class);
        lettersListClickView = view;
        lettersListClickView.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View p0) {
                target.lettersList();
            }
        });
        // new_answers_view also serves as field and click target, and tapping it runs newAnswer().
        view = butterknife.a.b_2.a(source, R.id.new_answers_view, "field 'newAnswersView' and method 'newAnswer'");
        target.newAnswersView = butterknife.a.b_2.b(view, R.id.new_answers_view, "field 'newAnswersView'", TextView.class);
        newAnswersClickView = view;
        newAnswersClickView.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View p0) {
                target.newAnswer();
            }
        });
        // The four create buttons are not fields on the fragment. They are kept only to hold their
        // click handlers.
        audioButton = butterknife.a.b_2.a(source, R.id.audio_button, "method 'audio'");
        audioButton.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View p0) {
                target.audio();
            }
        });
        pictureButton = butterknife.a.b_2.a(source, R.id.picture_button, "method 'picture'");
        pictureButton.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View p0) {
                target.picture();
            }
        });
        textButton = butterknife.a.b_2.a(source, R.id.text_button, "method 'text'");
        textButton.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View p0) {
                target.text();
            }
        });
        collageButton = butterknife.a.b_2.a(source, R.id.collage_button, "method 'collage'");
        collageButton.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View p0) {
                target.collage();
            }
        });
    }
}
