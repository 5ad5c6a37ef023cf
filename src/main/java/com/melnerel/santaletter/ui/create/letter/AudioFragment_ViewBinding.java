/*
 * Connects AudioFragment to its layout. It looks up the countdown label and record toggle into the
 * fragment's fields, routes toggle checked changes to recordButtonClicked, and sends send-button
 * clicks to sendButton through a debouncing listener. unbind undoes each step and clears the
 * target.
 */
package com.melnerel.santaletter.ui.create.letter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerel.santaletter.R;

public class AudioFragment_ViewBinding<T extends AudioFragment> implements Unbinder {

    protected T target;

    private View recordButtonView;
    private View sendButtonView;

    public AudioFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // The required lookups fail when the id is missing from the inflated layout or has the
        // wrong type.
        target.recordCountdownView = Utils.findRequiredViewAsType(source, R.id.record_countdown_view, "field 'recordCountdownView'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.record_button, "field 'recordButton' and method 'recordButtonClicked'");
        target.recordButton = Utils.castView(view, R.id.record_button, "field 'recordButton'", ToggleButton.class);
        recordButtonView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.recordButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.send_button, "method 'sendButton'");
        sendButtonView = view;
        // The debouncing listener collapses rapid repeat clicks into one sendButton call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendButton();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is nulled at the end of the first one.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.recordCountdownView = null;
        target.recordButton = null;

        ((CompoundButton) recordButtonView).setOnCheckedChangeListener(null);
        recordButtonView = null;

        sendButtonView.setOnClickListener(null);
        sendButtonView = null;

        this.target = null;
    }
}
