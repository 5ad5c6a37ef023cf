/*
 * Looks up the activity's toolbar and list by id in the given view and assigns them to its fields.
 * unbind clears both fields and throws IllegalStateException if it is called a second time.
 */
package com.melnerel.santaletter.ui.list;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerel.santaletter.R;

public class LettersListActivity_ViewBinding<T extends LettersListActivity> implements Unbinder {
  protected T target;

  public LettersListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw, and the error names the
    // field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.toolbar = null;
    target.listView = null;

    this.target = null;
  }
}
