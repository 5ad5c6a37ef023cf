package com.melnerel.santaletter.ui.list.item;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.melnerel.santaletter.R;

/**
 * Binds the player views and routes clicks on the play and pause buttons to their methods. The ids
 * must exist in R.layout.audio_letter.
 */
public class AudioLetterView_ViewBinding<T extends AudioLetterView> implements Unbinder {
  protected T target;

  private View playButtonView;

  private View pauseButtonView;

  public AudioLetterView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = b_2.a(source, R.id.play_button, "field 'playButton' and method 'playButton'");
    target.playButton = view;
    // The view references are kept alongside the target's fields, which hold the same views.
    playButtonView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.playButton();
      }
    });
    view = b_2.a(source, R.id.pause_button, "field 'pauseButton' and method 'pauseButton'");
    target.pauseButton = view;
    pauseButtonView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.pauseButton();
      }
    });
    target.seekBar = b_2.a(source, R.id.seekbar_view, "field 'seekBar'", SeekBar.class);
    target.passedTimeView = b_2.a(source, R.id.passed_time_view, "field 'passedTimeView'", TextView.class);
    target.remainingTimeView = b_2.a(source, R.id.remaining_time_view, "field 'remainingTimeView'", TextView.class);
  }
}
