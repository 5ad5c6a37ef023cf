/*
 * Binds TextFragment's messageView and routes send_button clicks to sendButton through a
 * debouncing listener. unbind clears both and throws if it is called a second time.
 */
package com.melnerel.santaletter.ui.create.letter;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerel.santaletter.R;

public class TextFragment_ViewBinding<T extends TextFragment> implements Unbinder {
  protected T target;

  private View sendButtonView;

  public TextFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if message_view is missing or is not an EditText.
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message_view, "field \'messageView\'", EditText.class);
    // send_button has no field in the fragment, so its view is kept here only so that unbind can
    // remove the listener.
    sendButtonView = Utils.findRequiredView(source, R.id.send_button, "method \'sendButton\'");
    sendButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendButton();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.messageView = null;

    sendButtonView.setOnClickListener(null);
    sendButtonView = null;

    this.target = null;
  }
}
