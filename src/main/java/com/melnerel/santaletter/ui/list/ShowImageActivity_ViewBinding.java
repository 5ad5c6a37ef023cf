/*
 * Binds the image view field and sends clicks on the close view to close(). unbind removes that
 * listener and clears both references, so the views no longer point back at the activity.
 */
package com.melnerel.santaletter.ui.list;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerel.santaletter.R;

public class ShowImageActivity_ViewBinding<T extends ShowImageActivity> implements Unbinder {
  protected T target;

  private View closeView;

  public ShowImageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    closeView = Utils.findRequiredView(source, R.id.close_view, "method 'close'");
    // ButterKnife's debouncing listener drops a repeated click that comes in quick succession.
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null after a first unbind, so a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.imageView = null;

    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
