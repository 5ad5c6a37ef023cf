/*
 * Binds AdActivity's two clickable views to its methods and keeps references to them so unbind can
 * detach the listeners.
 */
package com.melnerel.santaletter.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerel.santaletter.R;

public class AdActivity_ViewBinding<T extends AdActivity> implements Unbinder {
  protected T target;

  private View adView;

  private View closeView;

  public AdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted text names the
    // target in that error.
    view = Utils.findRequiredView(source, R.id.ad_view, "method 'gotoPlayMarket'");
    adView = view;
    // DebouncingOnClickListener drops taps that arrive right after one it has handled, so a double
    // tap opens the link once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.gotoPlayMarket();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_view, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    adView.setOnClickListener(null);
    adView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
