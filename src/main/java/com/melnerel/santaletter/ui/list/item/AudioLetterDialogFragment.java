package com.melnerel.santaletter.ui.list.item;

import android.os.Bundle;
import android.view.View;

import com.melnerel.dao.Letter;
import com.melnerel.santaletter.AudioBecomingNoisyEvent;

import org.a.c_2;
import org.greenrobot.eventbus.Subscribe;

/**
 * Dialog for audio letters. It owns an AudioLetterView and releases its player with the dialog.
 */
public class AudioLetterDialogFragment extends LetterDialogFragment {

    private static final org.a.b_2 LOG = c_2.a(AudioLetterDialogFragment.class);

    private AudioLetterView audioLetterView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LOG.b("Audio letter dialog created");

        // Create audio letter view
        audioLetterView = new AudioLetterView(j());

        // audioLetterView must exist before super, because the base calls createLetterView from
        // there.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected View createLetterView(Letter letter) {
        audioLetterView.setLetterPath(letter.getFilename());

        return audioLetterView;
    }

    @Override
    public void s() {
        super.s();

        // Destroy MediaPlayer if any
        if (audioLetterView != null)
            audioLetterView.releasePlayer();
    }

    @Override
    public void e() {
        super.e();
        // Pairs with the eventBus.b call in f(). Both must use this same instance.
        eventBus.a(this);
    }

    @Override
    public void f() {
        eventBus.b(this);
        super.f();
    }

    @Subscribe
    public void audioBecomingNoisy(AudioBecomingNoisyEvent event) {
        LOG.b("Audio becoming noisy");

        if (audioLetterView != null) {
            // Pauses without releasing, so the player can resume from the same position.
            audioLetterView.pausePlayback();
        }

    }
}
