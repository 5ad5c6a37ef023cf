/*
 * Connects CheckImageFragment's collage view and two toggle buttons to the inflated views, and
 * routes clicks on the snow, text and send buttons to turnSnow, turnText and send. Clickable views
 * are held in their own fields so that unbind can detach their listeners; send_button has no
 * fragment field.
 */
package com.melnerel.santaletter.ui.create.letter.collage;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerel.santaletter.R;

public class CheckImageFragment_ViewBinding<T extends CheckImageFragment> implements Unbinder {
  protected T target;

  private View turnSnowView;

  private View turnTextView;

  private View sendView;

  public CheckImageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.collageView = Utils.findRequiredViewAsType(source, R.id.collage_view, "field \'collageView\'", CollageView.class);
    // findRequiredView throws if the id is absent. castView then checks that the found view is an
    // ImageView, and the quoted names are used in the error message.
    View view = Utils.findRequiredView(source, R.id.turn_snow_button, "field \'turnSnowButton\' and method \'turnSnow\'");
    target.turnSnowButton = Utils.castView(view, R.id.turn_snow_button, "field \'turnSnowButton\'", ImageView.class);
    turnSnowView = view;
    // DebouncingOnClickListener ignores a second click until the first has been handled, which
    // keeps a double tap from toggling twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.turnSnow();
      }
    });
    view = Utils.findRequiredView(source, R.id.turn_text_button, "field \'turnTextButton\' and method \'turnText\'");
    target.turnTextButton = Utils.castView(view, R.id.turn_text_button, "field \'turnTextButton\'", ImageView.class);
    turnTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.turnText();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_button, "method \'send\'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target null and throws, so each binding is released only once.
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.collageView = null;
    target.turnSnowButton = null;
    target.turnTextButton = null;

    turnSnowView.setOnClickListener(null);
    turnSnowView = null;
    turnTextView.setOnClickListener(null);
    turnTextView = null;
    sendView.setOnClickListener(null);
    sendView = null;

    this.target = null;
  }
}
