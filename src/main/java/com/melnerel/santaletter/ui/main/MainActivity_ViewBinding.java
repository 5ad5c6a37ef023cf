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

        target.monthsCountView = butterknife.a.b_2.a(source, R.id.months_count_view, "field 'monthsCountView'", TextView.class);
        target.monthsTextView = butterknife.a.b_2.a(source, R.id.months_text_view, "field 'monthsTextView'", TextView.class);
        target.daysCountView = butterknife.a.b_2.a(source, R.id.days_count_view, "field 'daysCountView'", TextView.class);
        target.daysTextView = butterknife.a.b_2.a(source, R.id.days_text_view, "field 'daysTextView'", TextView.class);
        target.hoursCountView = butterknife.a.b_2.a(source, R.id.hours_count_view, "field 'hoursCountView'", TextView.class);
        target.hoursTextView = butterknife.a.b_2.a(source, R.id.hours_text_view, "field 'hoursTextView'", TextView.class);
    }
}
