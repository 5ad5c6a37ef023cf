/*
 * Hosts one letter editor fragment, chosen from the letter type in the launching intent, and turns
 * TextLetter and FileLetter events from the bus into a local save followed by a result dialog. A
 * send first passes an hourly limit kept in AppPreferences. A loader then stores the letter off
 * the main thread, and LetterSaveCallbacks hands the new id back through setPendingLetterId. Later
 * LetterSentEvent or SendErrorEvent posts are shown only when their id matches that pending id.
 * Bus delivery runs only between onStart and onStop, and back navigation goes through the editor's
 * child back stack and its unsaved-changes check before the activity closes.
 */
package com.melnerel.santaletter.ui.create;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnerel.santaletter.AnalyticsHelper;
import com.melnerel.santaletter.App;
import com.melnerel.santaletter.AppPreferences;
import com.melnerel.santaletter.ContextHolder;
import com.melnerel.santaletter.LetterRepository;
import com.melnerel.santaletter.R;
import com.melnerel.santaletter.client.ClientException;
import com.melnerel.santaletter.client.SantaApiClient;
import com.melnerel.santaletter.models.LetterType;
import com.melnerel.santaletter.service.send.LetterSentEvent;
import com.melnerel.santaletter.service.send.SendErrorEvent;
import com.melnerel.santaletter.ui.SantaDialog;
import com.melnerel.santaletter.ui.create.event.FileLetter;
import com.melnerel.santaletter.ui.create.event.LetterSaveCallbacks;
import com.melnerel.santaletter.ui.create.event.TextLetter;
import com.melnerel.santaletter.ui.create.letter.AudioFragment;
import com.melnerel.santaletter.ui.create.letter.ImageFragment;
import com.melnerel.santaletter.ui.create.letter.NewLetterEvent;
import com.melnerel.santaletter.ui.create.letter.TextFragment;
import com.melnerel.santaletter.ui.create.letter.collage.CollageContainerFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CreateActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.container)
    View container;
    @BindView(R.id.loading_view)
    ProgressBar loadingView;
    /**
     * Package-visible so CreateActivityMembersInjector can assign them; they stay null until the
     * injection call in onCreate.
     */
    SantaApiClient apiClient;
    EventBus eventBus;
    LetterRepository repository;
    ContextHolder sessionStore;

    /**
     * Id of the letter stored by the latest send; while it is null, no result event matches,
     * because equals(null) is false.
     */
    private Long pendingLetterId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create);

        App app = (App) getApplication();
        // Must run before onStart, which registers with eventBus, and before any send, which uses
        // repository.
        app.getComponent().inject(this);

        // Fills toolbar, container and loadingView, so it must come before the toolbar calls
        // below.
        ButterKnife.bind(this);

        toolbar.setTitle(R.string.create_letter_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // On recreation the fragment manager restores the editor already in the container, so one
        // is added only on first creation; adding one every time would stack a second editor.
        if (savedInstanceState == null) {
            // Precondition: the intent carries a LetterType under "type_letter", as the
            // create*Intent factories put it; a missing extra makes the switch on null throw
            // NullPointerException.
            LetterType type = (LetterType) getIntent().getSerializableExtra("type_letter");
            Fragment fragment;
            switch (type) {
                case AUDIO:
                    fragment = new AudioFragment();
                    break;
                case PICTURE:
                    fragment = new ImageFragment();
                    break;
                case COLLAGE:
                    fragment = new CollageContainerFragment();
                    break;
                case TEXT:
                    fragment = new TextFragment();
                    break;
                default:
                    throw new IllegalArgumentException();
            }
            openFragment(fragment, type);
        }
    }

    private void openFragment(Fragment fragment, LetterType type) {
        AnalyticsHelper.reportEventWithParams("Открыто создание письма", AnalyticsHelper.buildEventParams(type));

        // Uses add rather than replace, so the container is expected to be empty here, which the
        // savedInstanceState check above ensures.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to views inflated in this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, this means every @Subscribe method here receives
        // events only while the activity is started.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow takes the same path as hardware back, including the child back stack
            // and the unsaved-changes dialog.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each factory sets only the "type_letter" extra that onCreate reads to choose the editor
     * fragment.
     */
    public static Intent createAudioIntent(Context context) {
        Intent intent = new Intent(context, CreateActivity.class);
        intent.putExtra("type_letter", LetterType.AUDIO);
        return intent;
    }

    public static Intent createPictureIntent(Context context) {
        Intent intent = new Intent(context, CreateActivity.class);
        intent.putExtra("type_letter", LetterType.PICTURE);
        return intent;
    }

    public static Intent createCollageIntent(Context context) {
        Intent intent = new Intent(context, CreateActivity.class);
        intent.putExtra("type_letter", LetterType.COLLAGE);
        return intent;
    }

    public static Intent createTextIntent(Context context) {
        Intent intent = new Intent(context, CreateActivity.class);
        intent.putExtra("type_letter", LetterType.TEXT);
        return intent;
    }

    /**
     * Without a threadMode, EventBus calls this on the posting thread; the "type" and "message"
     * keys are the ones LetterSaveCallbacks reads.
     */
    @Subscribe
    public void sendMessage(TextLetter letter) {
        AnalyticsHelper.reportEventWithParams("Отправка письма", AnalyticsHelper.buildEventParams(LetterType.TEXT));

        Bundle bundle = new Bundle();
        bundle.putSerializable("type", LetterType.TEXT);
        bundle.putString("message", letter.getMessage());
        sendLetter(bundle);
    }

    /**
     * The event's own type goes into the bundle, so LetterSaveCallbacks stores the filename for
     * every type except TEXT.
     */
    @Subscribe
    public void sendBlob(FileLetter letter) {
        AnalyticsHelper.reportEventWithParams("Отправка письма", AnalyticsHelper.buildEventParams(letter.getLetterType()));

        Bundle bundle = new Bundle();
        bundle.putSerializable("type", letter.getLetterType());
        bundle.putString("filename", letter.getFilename());
        sendLetter(bundle);
    }

    private void sendLetter(Bundle bundle) {
        // isLimitExceeded also counts this send when it allows it, so it is called exactly once
        // per send attempt.
        if (isLimitExceeded()) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.exceeded_letters_limit)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // A refused letter is never stored; the activity closes once the user
                            // confirms.
                            finish();
                        }
                    }).show();
        } else {
            showLoading(true);
            // restartLoader with the fixed id 0 drops any earlier save loader and builds a new one
            // from this bundle; forceLoad is needed because an AsyncTaskLoader does not begin
            // loading by itself.
            getLoaderManager()
                    .restartLoader(0, bundle, new LetterSaveCallbacks(this, repository))
                    .forceLoad();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLetterSuccessSent(LetterSentEvent event) {
        // Results for other letters are ignored, and the progress bar stays visible until a
        // matching one arrives.
        if (event.getLetterId().equals(pendingLetterId)) {
            showLoading(false);

            final SantaDialog dialog = new SantaDialog();
            dialog.setCancelable(false);
            dialog.setTitle(getString(R.string.congratulations));
            dialog.setContent(getString(R.string.sent_dialog_message));
            dialog.setPositiveButton(R.string.sent_dialog_close_button, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both buttons reset sessionStore; this one also closes the activity, while
                    // the neutral one posts NewLetterEvent and keeps it open.
                    sessionStore.reset();
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setNeutralButton(R.string.sent_dialog_new_letter_button, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sessionStore.reset();
                    eventBus.post(new NewLetterEvent());
                    dialog.dismiss();
                }
            });
            dialog.show(getSupportFragmentManager(), "dialog");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLetterErrorSent(SendErrorEvent event) {
        if (event.getLetterId().equals(pendingLetterId)) {
            showLoading(false);
            // A ClientException selects the client-error text; any other error type selects the
            // server-error text.
            int text = event.getError() instanceof ClientException
                    ? R.string.send_client_error : R.string.send_server_error;

            new AlertDialog.Builder(this)
                    .setMessage(text)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .show();
        }
    }

    /**
     * Called from LetterSaveCallbacks.onLoadFinished with the id the repository returned for the
     * inserted letter.
     */
    public void setPendingLetterId(Long id) {
        pendingLetterId = id;
    }

    private void showLoading(boolean show) {
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Allows 10 sends per fixed one-hour window that opens at the first send after a gap of more
     * than an hour. For example, a send at t=0 opens the window with count 1. Nine more sends
     * within the hour raise the count to 10. The 11th sees 10 and returns true without changing
     * anything. The first send after t+3600001 ms opens a new window with count 1.
     */
    private boolean isLimitExceeded() {
        long now = System.currentTimeMillis();
        long firstOnHourMillis = AppPreferences.getFirstSendingOnHourTime();
        long millisInHour = 60 * 60 * 1000L;
        // The comparison is strict, so a send exactly 3600000 ms after the window start still
        // counts toward the old window.
        if (now - firstOnHourMillis > millisInHour) {
            AppPreferences.setFirstSendingOnHourTime(System.currentTimeMillis());
            AppPreferences.setLettersCountPerHour(1);
        } else {
            int count = AppPreferences.getLettersCountPerHour();
            if (count < 10) {
                AppPreferences.setLettersCountPerHour(count + 1);
            } else {
                return true;
            }
        }

        return false;
    }


    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // Without an editor in the container, the default back handling applies.
        if (fragment == null) {
            super.onBackPressed();
            return;
        }
        // While the fragment's own back stack has entries, back is handled inside it and the
        // activity stays open.
        if (fragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
            fragment.getChildFragmentManager().popBackStack();
        } else {
            // Precondition: every fragment placed in the container implements LetterEditor; any
            // other fragment here throws ClassCastException.
            final LetterEditor editor = (LetterEditor) getSupportFragmentManager().findFragmentById(R.id.container);
            if (!editor.isSaved()) {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.cancel_creating_attention)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                editor.discardChanges();
                                dialog.dismiss();
                                // Calls the inherited back handling directly; calling
                                // onBackPressed() would run this override again.
                                CreateActivity.super.onBackPressed();
                            }
                        }).show();
            } else {
                super.onBackPressed();
            }
        }

    }
}
