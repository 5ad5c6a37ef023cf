/*
 * Looks up ImageFragment's drawing view, settings panel, pen and eraser views in the inflated
 * root, and sends pen and eraser clicks to usePen and useEraser. unbind clears the fields and
 * listeners and may run only once.
 */
package com.melnerel.santaletter.ui.create.letter;

import android.view.View;
import android.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerel.santaletter.R;

public class ImageFragment_ViewBinding<T extends ImageFragment> implements Unbinder {
  protected T target;

  private View penClickView;

  private View eraserClickView;

  public ImageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or if the view has another type.
    target.drawingView = Utils.findRequiredViewAsType(source, R.id.scratch_pad, "field \'drawingView\'", DrawingView.class);
    target.settingsPanel = Utils.findRequiredViewAsType(source, R.id.settings_panel, "field \'settingsPanel\'", GridLayout.class);
    // The same view fills both the fragment field and the private click field, so unbind can still
    // detach the listener after the fragment field is nulled.
    penClickView = target.penView = Utils.findRequiredView(source, R.id.pen_view, "field \'penView\' and method \'usePen\'");
    penClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.usePen();
      }
    });
    eraserClickView = target.eraserView = Utils.findRequiredView(source, R.id.eraser_view, "field \'eraserView\' and method \'useEraser\'");
    eraserClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.useEraser();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws IllegalStateException.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.drawingView = null;
    target.settingsPanel = null;
    target.penView = null;
    target.eraserView = null;

    penClickView.setOnClickListener(null);
    penClickView = null;
    eraserClickView.setOnClickListener(null);
    eraserClickView = null;

    this.target = null;
  }
}
