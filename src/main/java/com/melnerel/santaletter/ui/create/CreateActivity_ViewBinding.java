/*
 * Looks up CreateActivity's three annotated views by id inside the given root and assigns them.
 * unbind clears them again, and it may run only once.
 */
package com.melnerel.santaletter.ui.create;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerel.santaletter.R;

public class CreateActivity_ViewBinding<T extends CreateActivity> implements Unbinder {
  protected T target;

  public CreateActivity_ViewBinding(T target, View view) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has the wrong type,
    // so binding fails immediately.
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.container = Utils.findRequiredView(view, R.id.container, "field 'container'");
    target.loadingView = Utils.findRequiredViewAsType(view, R.id.loading_view, "field 'loadingView'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      // A second unbind finds target already null and throws.
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.toolbar = null;
    target.container = null;
    target.loadingView = null;

    this.target = null;
  }
}
