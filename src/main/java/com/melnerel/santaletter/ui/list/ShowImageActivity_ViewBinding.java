package com.melnerel.santaletter.ui.list;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.melnerel.santaletter.R;

/**
 * Fills imageView and routes clicks on R.id.close_view to close(). The reference is kept in
 * closeView.
 */
public class ShowImageActivity_ViewBinding<T extends ShowImageActivity> implements Unbinder {
  protected T target;

  private View closeView;

  public ShowImageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.imageView = b_2.a(source, R.id.image_view, "field 'imageView'", ImageView.class);
    closeView = b_2.a(source, R.id.close_view, "method 'close'");
    closeView.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.close();
      }
    });
  }
}
