/*
 * Binds the dialog's container, date view, answer panel and answer views by id, and sends clicks
 * on the close view to closeButton(). unbind clears these fields and detaches the listener, then
 * throws if it is called again.
 */
package com.melnerel.santaletter.ui.list.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerel.santaletter.R;

public class LetterDialogFragment_ViewBinding<T extends LetterDialogFragment> implements Unbinder {
  protected T target;

  private View closeView;

  public LetterDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.letterDateView = Utils.findRequiredViewAsType(source, R.id.letter_date_view, "field 'letterDateView'", TextView.class);
    // answerPanel is looked up without a type check, since the field is a plain View.
    target.answerPanel = Utils.findRequiredView(source, R.id.answer_panel, "field 'answerPanel'");
    target.answerTextView = Utils.findRequiredViewAsType(source, R.id.answer_view, "field 'answerTextView'", TextView.class);
    target.answerDateView = Utils.findRequiredViewAsType(source, R.id.answer_date_view, "field 'answerDateView'", TextView.class);
    // No field receives the close view; it is held here only so unbind can detach its listener.
    closeView = Utils.findRequiredView(source, R.id.close_view, "method 'closeButton'");
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeButton();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null after a first unbind, so a second call throws IllegalStateException.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.container = null;
    target.letterDateView = null;
    target.answerPanel = null;
    target.answerTextView = null;
    target.answerDateView = null;

    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
