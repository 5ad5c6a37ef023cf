package com.melnerel.santaletter.ui.list;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.melnerel.santaletter.R;

/**
 * Fills the activity's toolbar and listView fields. The ids must exist in R.layout.letters_list.
 */
public class LettersListActivity_ViewBinding<T extends LettersListActivity> implements Unbinder {
  protected T target;

  public LettersListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = b_2.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.listView = b_2.a(source, R.id.list_view, "field 'listView'", ListView.class);
  }
}
