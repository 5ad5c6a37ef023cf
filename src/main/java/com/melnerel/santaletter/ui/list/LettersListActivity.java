/*
 * Shows every stored letter in a list and opens a dialog for the one tapped. onCreate injects the
 * event bus and repository, binds the views and fills the adapter once from the repository. While
 * started, the activity receives LetterClickEvent from rows and AnswersChangedEvent, and the
 * latter redraws the rows.
 */
package com.melnerel.santaletter.ui.list;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnerel.santaletter.App;
import com.melnerel.santaletter.LetterRepository;
import com.melnerel.santaletter.R;
import com.melnerel.santaletter.service.AnswersChangedEvent;
import com.melnerel.santaletter.ui.list.item.LetterDialogFragment;

import org.slf4j.LoggerFactory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LettersListActivity extends AppCompatActivity {
    private static final org.slf4j.Logger LOG = LoggerFactory.getLogger(LettersListActivity.class);

    EventBus eventBus;
    LetterRepository repository;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.list_view)
    ListView listView;

    private LettersAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.letters_list);

        ((App) getApplication()).getComponent().inject(this);

        // Binding runs after setContentView, because the toolbar and list are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        toolbar.setTitle(R.string.create_letter_title);

        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar only after setSupportActionBar has run, so this
        // order is required.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // repository is set only by the inject call above, so the adapter has to be filled after
        // it.
        adapter = new LettersAdapter(this, R.layout.letters_list_item);
        listView.setAdapter(adapter);
        adapter.addAll(repository.getAllLetters());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Subscribe to get letter to show
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        // Remove eventBus subscription
        eventBus.unregister(this);

        super.onStop();
    }

    @Subscribe
    public void showLetter(LetterClickEvent event) {
        // The default thread mode delivers on the posting thread, which here is the main thread
        // running the row's click listener. The Long id is unboxed for newInstance, so a letter
        // with a null id throws at this point.
        LOG.info("Show letter dialog");

        LetterDialogFragment dialogFragment = LetterDialogFragment.newInstance(event.getLetterId(), event.getLetterType());
        dialogFragment.show(getSupportFragmentManager(), "letter");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(AnswersChangedEvent event) {
        // MAIN mode keeps notifyDataSetChanged on the UI thread whatever thread posts the event.
        // Rows are re-bound from the Letter objects the adapter already holds, not re-read from
        // the repository.
        LOG.debug("Letters list adapter notify data set changed");

        adapter.notifyDataSetChanged();
    }
}
