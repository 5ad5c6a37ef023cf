package com.melnerel.santaletter.ui.main;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melnerel.santaletter.R;

/**
 * Binds four fields plus the click on next_button, which is not itself a field.
 */
public class ParentsFragment_ViewBinding<T extends ParentsFragment> implements Unbinder {
    protected T target;

    private View nextClickView;

    public ParentsFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.infoView = butterknife.a.b_2.a(source, R.id.info_view, "field 'infoView'", TextView.class);
        target.emailView = butterknife.a.b_2.a(source, R.id.email_view, "field 'emailView'", EditText.class);
        target.privacyPolicyPanel = butterknife.a.b_2.a(source, R.id.privacy_policy_panel, "field 'privacyPolicyPanel'");
        target.privacyPolicyView = butterknife.a.b_2.a(source, R.id.privacy_policy_view, "field 'privacyPolicyView'", CheckBox.class);
        // A tap leads to next(), where all validation happens.
        view = butterknife.a.b_2.a(source, R.id.next_button, "method 'next'");
        nextClickView = view;
        nextClickView.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View p0) {
                target.next();
            }
        });
    }
}
