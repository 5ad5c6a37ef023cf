/*
 * Plays one recorded audio file with play and pause buttons, a seek bar and labels for passed and
 * remaining seconds. The MediaPlayer is created on the first play, prepared asynchronously and
 * started in onPrepared. A Timer then copies the playback position into the seek bar once a
 * second, and the seek bar listener turns that progress into the two time labels. Completion, a
 * playback error and releasePlayer all drop the player, so the next play prepares a new one from
 * letterPath.
 */
package com.melnerel.santaletter.ui.list.item;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnerel.santaletter.FileHelper;
import com.melnerel.santaletter.R;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.LoggerFactory;

public class AudioLetterView extends LinearLayout implements
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {

    private static final org.slf4j.Logger LOG = LoggerFactory.getLogger(AudioLetterView.class);

    @BindView(R.id.play_button)
    View playButton;
    @BindView(R.id.pause_button)
    View pauseButton;
    @BindView(R.id.seekbar_view)
    SeekBar seekBar;
    @BindView(R.id.passed_time_view)
    TextView passedTimeView;
    @BindView(R.id.remaining_time_view)
    TextView remainingTimeView;

    /**
     * The file name handed to FileHelper.getAudioFile; it must be set before play is first
     * pressed.
     */
    private String letterPath;

    /**
     * Null until the first play and again after a release; while it is null, the next play starts
     * by preparing a new player.
     */
    private MediaPlayer mediaPlayer;
    /**
     * A cancelled Timer cannot be scheduled again, so each start of progress updates builds a new
     * one.
     */
    private Timer progressTimer;

    public AudioLetterView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.audio_letter, this);

        ButterKnife.bind(this);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in milliseconds because the maximum is the duration in ms. For
                // example, progress 65400 gives 65 passed seconds, and with a 180000 ms duration
                // 180 - 65 = 115 seconds remain.
                int passed = progress / 1000;

                passedTimeView.setText(getResources().getString(R.string.player_duration, passed));

                // Before any player exists, the remaining time shows as 0.
                int remaining = 0;
                if (mediaPlayer != null) {
                    remaining = (mediaPlayer.getDuration() / 1000) - passed;
                }

                remainingTimeView.setText(getResources().getString(R.string.player_duration, remaining));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pause the player while user drags scroller
                if (mediaPlayer != null) {
                    pauseMediaPlayer();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // If mediaPlayer is not null set new position and start it again
                if (mediaPlayer != null) {
                    // seekTo also takes milliseconds, so the progress value maps to it directly.
                    // Playback starts after the drag whenever a player exists, even if it was
                    // paused before the drag.
                    mediaPlayer.seekTo(seekBar.getProgress());
                    startMediaPlayer();
                }
            }
        });
    }

    public void setLetterPath(String letterPath) {
        this.letterPath = letterPath;
    }

    @OnClick(R.id.play_button)
    public void playButton() {
        LOG.info("Play audio");

        // Hide play button and show pause button
        playButton.setVisibility(GONE);
        pauseButton.setVisibility(VISIBLE);

        // The first press only prepares the player; playback starts from onPrepared once
        // preparation finishes.
        if (mediaPlayer == null) {
            prepareMediaPlayer();
        } else {
            startMediaPlayer();
        }
    }

    @OnClick(R.id.pause_button)
    public void pauseButton() {
        LOG.info("Pause audio");

        // Show play button and hide pause button
        pauseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);

        pauseMediaPlayer();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Set max - audio duration
        seekBar.setMax(mediaPlayer.getDuration());

        // From here on each seek bar unit is one millisecond of audio.
        startMediaPlayer();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(getContext(), R.string.media_playback_error, Toast.LENGTH_LONG).show();

        // Returning false lets MediaPlayer go on to call onCompletion, which releases the player
        // and shows the play button again.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        LOG.info("Media player on completion");

        // Because the player is released here, the next play builds and prepares a new player
        // instead of restarting this one.
        releasePlayer();

        // Reset seek bar dragger for next play
        seekBar.setProgress(0);

        // Show play button again
        pauseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
    }

    public void pausePlayback() {
        // Unlike pauseButton, this leaves the visibility of the play and pause buttons as it is.
        if (mediaPlayer != null) {
            pauseMediaPlayer();
        }
    }

    public void releasePlayer() {
        // Remove media player
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Remove progress timer
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    // Private methods

    private void prepareMediaPlayer() {
        try {
            mediaPlayer = new MediaPlayer();
            // The music stream makes playback follow the media volume.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // The listeners are registered before prepareAsync so they are in place when
            // preparation reports back.
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnCompletionListener(this);

            File audioFile = FileHelper.getAudioFile(getContext(), letterPath);

            // setDataSource is the call that can throw IOException, for example when the file
            // cannot be opened.
            mediaPlayer.setDataSource(getContext(), Uri.fromFile(audioFile));

            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            LOG.error("Media player prepare error", e);

            Toast.makeText(getContext(), R.string.media_playback_error, Toast.LENGTH_LONG).show();
            // As after a playback error: the unprepared player is released and play shows again.
            onCompletion(mediaPlayer);
        }
    }

    private void startMediaPlayer() {
        LOG.info("Start media player");

        mediaPlayer.start();

        // Start seek bar update thread
        startProgressTimer();
    }

    private void pauseMediaPlayer() {
        LOG.info("Pause media player");

        // Pause media player
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        // Stop progress timer
        if (progressTimer != null) {
            progressTimer.cancel();
        }
    }

    private void startProgressTimer() {
        // A seek while paused has already started a timer; it gives way to the new one.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        // The task runs on the Timer's own background thread, first at once and then every 1000
        // ms.
        progressTimer = new Timer();
        progressTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Read once: the main thread may release the player and null the field meanwhile.
                MediaPlayer player = mediaPlayer;
                if (player != null) {
                    try {
                        // If the player is released between the read above and this call,
                        // getCurrentPosition throws IllegalStateException; the error is logged and
                        // that tick is skipped.
                        int currentPosition = player.getCurrentPosition();
                        seekBar.setProgress(currentPosition);
                    } catch (IllegalStateException e) {
                        LOG.error("Illegal state media player", e);
                    }
                }
            }
        }, 0, 1000);
    }
}
