/*
 * Editor screen for a plain-text letter: the user types into messageView, and the send button
 * posts a TextLetter with that text on the EventBus. A sending flag blocks repeated posts until a
 * NewLetterEvent arrives, which also clears the field. The fragment listens on the bus only
 * between onStart and onStop. It gets the bus from the app component in onCreateView, before
 * either of those runs. isSaved and discardChanges let a LetterEditor caller check for unsent text
 * and drop it.
 */
package com.melnerel.santaletter.ui.create.letter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnerel.santaletter.AnalyticsHelper;
import com.melnerel.santaletter.App;
import com.melnerel.santaletter.R;
import com.melnerel.santaletter.models.LetterType;
import com.melnerel.santaletter.ui.create.LetterEditor;
import com.melnerel.santaletter.ui.create.event.TextLetter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TextFragment extends Fragment implements LetterEditor {

    @BindView(R.id.message_view)
    EditText messageView;

    EventBus eventBus;

    private InputMethodManager inputMethodManager;
    /**
     * True from the moment a TextLetter is posted until newLetter resets it. A NewLetterEvent that
     * arrives while the fragment is stopped and unregistered is missed, and the flag stays set.
     */
    private boolean sending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.text, container, false);
        ((App) getActivity().getApplication()).getComponent().inject(this);
        ButterKnife.bind(this, root);

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        return root;
    }

    /**
     * The view binding wires this to the send_button view. Empty or null text shows a dialog and
     * posts nothing.
     */
    @OnClick
    public void sendButton() {
        if (!sending) {
            Editable text = messageView.getText();
            if (TextUtils.isEmpty(text)) {
                new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.empty_letter)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            } else {
                sending = true;
                eventBus.post(new TextLetter(text.toString()));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    @Override
    public void onPause() {
        // Hides the soft keyboard using the window's token, so the keyboard does not stay open
        // after the screen is left.
        inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getRootView().getWindowToken(), 0);
        super.onPause();
    }

    @Subscribe
    public void newLetter(NewLetterEvent e) {
        AnalyticsHelper.reportEventWithParams("Отправить еще письмо", AnalyticsHelper.buildEventParams(LetterType.TEXT));

        sending = false;
        messageView.setText("");
    }

    @Override
    public boolean isSaved() {
        // Returns true when the field is empty, so only typed, unsent text counts as unsaved.
        return TextUtils.isEmpty(messageView.getText());
    }

    @Override
    public void discardChanges() {
        messageView.setText("");
    }
}
