/*
 * Audio variant of the letter dialog. It supplies an AudioLetterView as the letter content,
 * releases its player when the dialog pauses, and pauses playback on AudioBecomingNoisyEvent while
 * the dialog is started.
 */
package com.melnerel.santaletter.ui.list.item;

import android.os.Bundle;
import android.view.View;

import com.melnerel.dao.Letter;
import com.melnerel.santaletter.AudioBecomingNoisyEvent;

import org.slf4j.LoggerFactory;
import org.greenrobot.eventbus.Subscribe;

public class AudioLetterDialogFragment extends LetterDialogFragment {

    private static final org.slf4j.Logger LOG = LoggerFactory.getLogger(AudioLetterDialogFragment.class);

    private AudioLetterView audioLetterView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LOG.debug("Audio letter dialog created");

        // Create audio letter view
        audioLetterView = new AudioLetterView(getContext());

        // This call comes last because the base method calls createLetterView, which needs
        // audioLetterView to exist already.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected View createLetterView(Letter letter) {
        // Only the path is stored here; the audio file is opened when play is first pressed.
        audioLetterView.setLetterPath(letter.getFilename());

        return audioLetterView;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Destroy MediaPlayer if any
        if (audioLetterView != null)
            audioLetterView.releasePlayer();
    }

    @Override
    public void onStart() {
        // eventBus is injected in the base onCreateView, which runs before onStart, so it is
        // already set by the time it is registered.
        super.onStart();
        // Pairs with the eventBus.unregister call in onStop(). Both must use this same instance.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    @Subscribe
    public void audioBecomingNoisy(AudioBecomingNoisyEvent event) {
        LOG.debug("Audio becoming noisy");

        if (audioLetterView != null) {
            audioLetterView.pausePlayback();
        }

    }
}
