/*
 * Attaches the audio view's play and pause buttons, seek bar and two time labels by id, and sends
 * clicks on the buttons to playButton() and pauseButton(). unbind clears all five fields and
 * detaches both click listeners, then throws on any further call.
 */
package com.melnerel.santaletter.ui.list.item;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerel.santaletter.R;

public class AudioLetterView_ViewBinding<T extends AudioLetterView> implements Unbinder {
  protected T target;

  private View playButtonView;

  private View pauseButtonView;

  public AudioLetterView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method of the same name, as the description
    // string records.
    view = Utils.findRequiredView(source, R.id.play_button, "field 'playButton' and method 'playButton'");
    target.playButton = view;
    // The button is also kept here, so unbind can still remove its listener after the target's
    // field has been nulled.
    playButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.pause_button, "field 'pauseButton' and method 'pauseButton'");
    target.pauseButton = view;
    pauseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pauseButton();
      }
    });
    // These lookups throw if the id is absent or the view is of another type.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_view, "field 'seekBar'", SeekBar.class);
    target.passedTimeView = Utils.findRequiredViewAsType(source, R.id.passed_time_view, "field 'passedTimeView'", TextView.class);
    target.remainingTimeView = Utils.findRequiredViewAsType(source, R.id.remaining_time_view, "field 'remainingTimeView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      // target is null after a first unbind, so a second call throws.
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.playButton = null;
    target.pauseButton = null;
    target.seekBar = null;
    target.passedTimeView = null;
    target.remainingTimeView = null;

    playButtonView.setOnClickListener(null);
    playButtonView = null;
    pauseButtonView.setOnClickListener(null);
    pauseButtonView = null;

    this.target = null;
  }
}
