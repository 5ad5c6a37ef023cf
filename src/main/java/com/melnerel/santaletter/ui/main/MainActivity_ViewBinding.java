package com.melnerel.santaletter.ui.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melnerel.santaletter.R;

/**
 * Binds the six countdown text views only. Field names must match those in MainActivity.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;

    public MainActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.monthsCountView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.months_count_view, "field 'monthsCountView'", TextView.class);
        target.monthsTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.months_text_view, "field 'monthsTextView'", TextView.class);
        target.daysCountView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.days_count_view, "field 'daysCountView'", TextView.class);
        target.daysTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.days_text_view, "field 'daysTextView'", TextView.class);
        target.hoursCountView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hours_count_view, "field 'hoursCountView'", TextView.class);
        target.hoursTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hours_text_view, "field 'hoursTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.monthsCountView = null;
        target.monthsTextView = null;
        target.daysCountView = null;
        target.daysTextView = null;
        target.hoursCountView = null;
        target.hoursTextView = null;

        this.target = null;
    }
}
