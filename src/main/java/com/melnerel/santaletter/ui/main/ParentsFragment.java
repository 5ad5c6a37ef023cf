package com.melnerel.santaletter.ui.main;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnerel.santaletter.AnalyticsHelper;
import com.melnerel.santaletter.App;
import com.melnerel.santaletter.AppPreferences;
import com.melnerel.santaletter.R;

import java.util.Locale;
import java.util.regex.Pattern;

import org.slf4j.LoggerFactory;

/**
 * Asks a parent for an email, stores it after confirmation, then posts EmailEnteredEvent.
 */
public class ParentsFragment extends Fragment {

    private final static org.slf4j.Logger LOG = LoggerFactory.getLogger(ParentsFragment.class);

    @BindView(R.id.info_view)
    TextView infoView;
    @BindView(R.id.email_view)
    EditText emailView;
    @BindView(R.id.privacy_policy_panel)
    View privacyPolicyPanel;
    @BindView(R.id.privacy_policy_view)
    CheckBox privacyPolicyView;
    org.greenrobot.eventbus.EventBus eventBus;

    private InputMethodManager inputMethodManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.parents, container, false);

        App app = (App) getActivity().getApplication();
        app.getComponent().inject(this);

        ButterKnife.bind(this, rootView);

        AnalyticsHelper.reportEvent("Открытие стартового экрана для родителей");
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        infoView.setText(R.string.info_for_parents);

        // The consent panel shows only for Russian. For other languages next() skips the consent
        // check too.
        privacyPolicyPanel.setVisibility(isRussianLocale() ? View.VISIBLE : View.GONE);
        privacyPolicyView.setLinksClickable(true);
        // LinkMovementMethod is what lets links in the HTML policy text respond to taps.
        privacyPolicyView.setMovementMethod(LinkMovementMethod.getInstance());
        privacyPolicyView.setText(Html.fromHtml(getString(R.string.privacy_policy)));

        return rootView;
    }

    @OnClick
    public void next() {
        // The keyboard is hidden first so it does not cover whichever dialog follows.
        inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getRootView().getWindowToken(), 0);

        // Checks run in order: consent, empty field, then format. Only the first failing one shows
        // a dialog.
        if (isRussianLocale() && !privacyPolicyView.isChecked()) {
            new android.support.v7.app.AlertDialog.Builder(getActivity())
                .setMessage(R.string.warning_privacy_policy_not_accepted)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
        } else if (TextUtils.isEmpty(emailView.getText())) {
            new android.support.v7.app.AlertDialog.Builder(getActivity()).setMessage(R.string.warning_empty_email)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
        } else {
            // Trimmed first, so surrounding spaces pass while inner spaces are still rejected
            // below.
            final String email = emailView.getText().toString().trim();
            // Typing the hint text itself, in any case, counts as invalid, and closing the warning
            // clears the field.
            final boolean isHintText = getString(R.string.email_parents_hint).equals(email.toLowerCase());
            if (isHintText || email.contains(" ") || !isValidEmail(email)) {
                new android.support.v7.app.AlertDialog.Builder(getActivity()).setMessage(R.string.warning_invalid_email)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (isHintText) {
                                    emailView.setText("");
                                }
                                dialog.dismiss();
                            }
                        }).show();
            } else {
                new android.support.v7.app.AlertDialog.Builder(getActivity())
                        .setMessage(Html.fromHtml(getString(R.string.confirm_email, email)))
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The email is stored only on OK. Cancel leaves nothing saved and
                                // the screen stays.
                                AppPreferences.setParentsEmail(email);
                                LOG.info("Parents email save in preferences");

                                AnalyticsHelper.reportEvent("Корректный ввод почтового адреса родителей");

                                // Posted after saving, so MainActivity swaps screens only once the
                                // email is stored.
                                eventBus.post(new EmailEnteredEvent());
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        }
    }

    private boolean isValidEmail(String value) {
        return Pattern.compile(".+@.+\\..+").matcher(value).find();
    }

    public boolean isRussianLocale() {
        // Only the language is compared, so any Russian regional variant counts.
        return "ru".equals(Locale.getDefault().getLanguage());
    }

}
