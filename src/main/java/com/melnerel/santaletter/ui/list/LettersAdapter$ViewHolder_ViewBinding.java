package com.melnerel.santaletter.ui.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.melnerel.santaletter.R;

public class LettersAdapter$ViewHolder_ViewBinding<T extends LettersAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public LettersAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.letterView = b_2.a(source, R.id.letter_view, "field 'letterView'", TextView.class);
    target.letterDateView = b_2.a(source, R.id.letter_date_view, "field 'letterDateView'", TextView.class);
    target.answerView = b_2.a(source, R.id.answer_view, "field 'answerView'", TextView.class);
    target.answerDateView = b_2.a(source, R.id.answer_date_view, "field 'answerDateView'", TextView.class);
    // No class argument is given, because answerPanel is a plain View.
    target.answerPanel = b_2.a(source, R.id.answer_panel, "field 'answerPanel'");
  }
}
