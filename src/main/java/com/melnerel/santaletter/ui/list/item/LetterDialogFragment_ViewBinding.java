package com.melnerel.santaletter.ui.list.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.melnerel.santaletter.R;

/**
 * Binds the dialog's views and routes clicks on R.id.close_view to closeButton(). The ids must
 * exist in R.layout.letter.
 */
public class LetterDialogFragment_ViewBinding<T extends LetterDialogFragment> implements Unbinder {
  protected T target;

  private View closeView;

  public LetterDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.container = b_2.a(source, R.id.container, "field 'container'", ViewGroup.class);
    target.letterDateView = b_2.a(source, R.id.letter_date_view, "field 'letterDateView'", TextView.class);
    target.answerPanel = b_2.a(source, R.id.answer_panel, "field 'answerPanel'");
    target.answerTextView = b_2.a(source, R.id.answer_view, "field 'answerTextView'", TextView.class);
    target.answerDateView = b_2.a(source, R.id.answer_date_view, "field 'answerDateView'", TextView.class);
    closeView = b_2.a(source, R.id.close_view, "method 'closeButton'");
    closeView.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.closeButton();
      }
    });
  }
}
