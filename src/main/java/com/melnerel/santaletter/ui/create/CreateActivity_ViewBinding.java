package com.melnerel.santaletter.ui.create;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerel.santaletter.R;

/**
 * The target fields must not be private, because the binding assigns them directly.
 */
public class CreateActivity_ViewBinding<T extends CreateActivity> implements Unbinder {
  protected T target;

  public CreateActivity_ViewBinding(T target, View view) {
    this.target = target;

    target.toolbar = Utils.a(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.container = Utils.a(view, R.id.container, "field 'container'");
    target.loadingView = Utils.a(view, R.id.loading_view, "field 'loadingView'", ProgressBar.class);
  }
}
