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
        target.infoView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.info_view, "field 'infoView'", TextView.class);
        target.emailView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.email_view, "field 'emailView'", EditText.class);
        target.privacyPolicyPanel = butterknife.internal.Utils.findRequiredView(source, R.id.privacy_policy_panel, "field 'privacyPolicyPanel'");
        target.privacyPolicyView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.privacy_policy_view, "field 'privacyPolicyView'", CheckBox.class);
        // A tap leads to next(), where all validation happens.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.next_button, "method 'next'");
        nextClickView = view;
        nextClickView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.infoView = null;
        target.emailView = null;
        target.privacyPolicyPanel = null;
        target.privacyPolicyView = null;

        nextClickView.setOnClickListener(null);
        nextClickView = null;

        this.target = null;
    }
}
