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

    target.messageView = Utils.a(source, R.id.message_view, "field \'messageView\'", EditText.class);
    sendButtonView = Utils.findRequiredView(source, R.id.send_button, "method \'sendButton\'");
    sendButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendButton();
      }
    });
  }
}
