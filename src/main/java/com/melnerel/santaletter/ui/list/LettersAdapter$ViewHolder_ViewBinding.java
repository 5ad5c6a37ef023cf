/*
 * Looks up a list row's views by id and assigns them to the adapter's ViewHolder fields, then
 * clears them again on unbind. ButterKnife.bind(this, view) in the ViewHolder finds this binder by
 * the holder's class name followed by _ViewBinding.
 */
package com.melnerel.santaletter.ui.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerel.santaletter.R;

public class LettersAdapter$ViewHolder_ViewBinding<T extends LettersAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public LettersAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is not a TextView;
    // the quoted field name goes into that error message.
    target.letterView = Utils.findRequiredViewAsType(source, R.id.letter_view, "field 'letterView'", TextView.class);
    target.letterDateView = Utils.findRequiredViewAsType(source, R.id.letter_date_view, "field 'letterDateView'", TextView.class);
    target.answerView = Utils.findRequiredViewAsType(source, R.id.answer_view, "field 'answerView'", TextView.class);
    target.answerDateView = Utils.findRequiredViewAsType(source, R.id.answer_date_view, "field 'answerDateView'", TextView.class);
    target.answerPanel = Utils.findRequiredView(source, R.id.answer_panel, "field 'answerPanel'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After a first unbind the target is null, so a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.letterView = null;
    target.letterDateView = null;
    target.answerView = null;
    target.answerDateView = null;
    target.answerPanel = null;

    this.target = null;
  }
}
