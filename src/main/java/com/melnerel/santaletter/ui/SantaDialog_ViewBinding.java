/*
 * Assigns SantaDialog's five view fields from the inflated layout and clears them again on unbind.
 */
package com.melnerel.santaletter.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerel.santaletter.R;

public class SantaDialog_ViewBinding<T extends SantaDialog> implements Unbinder {
  protected T target;

  public SantaDialog_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view is not of the given class, so
    // a layout lacking any of these five views fails at bind time.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", TextView.class);
    target.positiveButton = Utils.findRequiredViewAsType(source, R.id.positive_button, "field 'positiveButton'", Button.class);
    target.neutralButton = Utils.findRequiredViewAsType(source, R.id.neutral_button, "field 'neutralButton'", Button.class);
    target.negativeButton = Utils.findRequiredViewAsType(source, R.id.negative_button, "field 'negativeButton'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Nulling the fields drops the dialog's references to the old views. Unbinding twice throws
    // because target is cleared.
    target.titleView = null;
    target.contentView = null;
    target.positiveButton = null;
    target.neutralButton = null;
    target.negativeButton = null;

    this.target = null;
  }
}
