package com.melnerel.santaletter.ui.main;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnerel.dao.Answer;
import com.melnerel.dao.Letter;
import com.melnerel.santaletter.AnalyticsHelper;
import com.melnerel.santaletter.App;
import com.melnerel.santaletter.LetterRepository;
import com.melnerel.santaletter.R;
import com.melnerel.santaletter.service.AnswersChangedEvent;
import com.melnerel.santaletter.service.CheckAnswersService;
import com.melnerel.santaletter.service.UnsentLettersAlarmService;
import com.melnerel.santaletter.ui.SantaDialog;
import com.melnerel.santaletter.ui.create.CreateActivity;
import com.melnerel.santaletter.ui.list.LettersListActivity;

import java.util.List;

import org.slf4j.LoggerFactory;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Letter-creation screen that also shows the count of stored letters and any unread answers.
 * MainActivity only puts it in place once a parents' email is stored.
 */
public class ChildFragment extends Fragment {

    private static final org.slf4j.Logger LOG = LoggerFactory.getLogger(ChildFragment.class);

    LetterRepository repository;
    @BindView(R.id.letters_list_view)
    TextView lettersListView;
    @BindView(R.id.new_answers_view)
    TextView newAnswersView;
    org.greenrobot.eventbus.EventBus eventBus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.child, parent, false);
        // Binding must come before the injection and refresh code below, since lettersListView and
        // newAnswersView stay null until this call.
        ButterKnife.bind(this, rootView);

        App app = (App) getActivity().getApplication();
        // Injection fills repository and eventBus. Every later method uses them, so this must stay
        // in view creation.
        app.getComponent().inject(this);

        // Both services are started each time the view is built. Starting an already running
        // service does not create a second instance.
        getActivity().startService(new Intent(getActivity(), UnsentLettersAlarmService.class));
        getActivity().startService(new Intent(getActivity(), CheckAnswersService.class));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A count of zero or less hides the list link, so it is visible only when at least one
        // letter exists.
        long lettersCount = repository.countLetters();
        lettersListView.setText(getString(R.string.letters_list_with_count, lettersCount));
        lettersListView.setVisibility(lettersCount <= 0 ? View.GONE : View.VISIBLE);

        refreshNewAnswers();
    }

    @Override
    public void onStart() {
        super.onStart();
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        // Called before super.onStop(), the reverse of onStart(), so the two calls stay paired around the
        // fragment's lifetime.
        eventBus.unregister(this);
        super.onStop();
    }

    @OnClick
    public void audio() {
        LOG.info("Create audio letter");
        startActivity(CreateActivity.createAudioIntent(getActivity()));
    }

    @OnClick
    public void picture() {
        LOG.info("Create picture letter");
        startActivity(CreateActivity.createPictureIntent(getActivity()));
    }

    @OnClick
    public void text() {
        LOG.info("Create text letter");
        startActivity(CreateActivity.createTextIntent(getActivity()));
    }

    @OnClick
    public void collage() {
        LOG.info("Create collage letter");
        startActivity(CreateActivity.createCollageIntent(getActivity()));
    }

    @OnClick
    public void lettersList() {
        LOG.info("Show letters list");
        startActivity(new Intent(getActivity(), LettersListActivity.class));
    }

    @OnClick
    public void newAnswer() {
        // Only the first unviewed answer is shown per tap. Closing it marks it viewed, so repeated
        // taps step through the rest in repository order. An empty list does nothing.
        List<Answer> answers = repository.getUnviewedAnswers();

        if (!answers.isEmpty()) {
            LOG.info("Show new answer dialog");

            final Answer answer = answers.get(0);
            final SantaDialog dialog = new SantaDialog();
            dialog.setCancelable(false);
            dialog.setTitle(getString(R.string.new_answer_dialog_title));
            dialog.setContent(answer.getMessage());
            dialog.setPositiveButton(R.string.sent_dialog_close_button, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The viewed flag is saved before refreshNewAnswers() so the badge count is
                    // already one lower, for example 3 becomes 2.
                    answer.setViewed(true);
                    repository.updateAnswer(answer);

                    refreshNewAnswers();

                    AnalyticsHelper.reportEvent("Ответ от Деда Мороза прочитан");
                    dialog.dismiss();
                }
            });
            dialog.show(getChildFragmentManager(), "dialog");
        }
    }

    /**
     * Declared for the main thread because the handler changes views.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void update(AnswersChangedEvent event) {
        refreshNewAnswers();
    }

    /**
     * Called from onResume(), from update() and after an answer dialog closes. The auto-answer dialog can
     * therefore reappear on each of these while its letter stays unread, unless it is still open.
     */
    private void refreshNewAnswers() {
        LOG.info("Check unread local answers");

        List<Answer> answers = repository.getUnviewedAnswers();
        if (answers == null || answers.isEmpty()) {
            // Notification 512 is cancelled here only when no unread answers remain. The
            // auto-answer dialog cancels the same id, so both must keep using it.
            LOG.debug("No unread answers");
            newAnswersView.setVisibility(View.GONE);
            ((NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(512);
        } else {
            LOG.debug("Unread answers size {}", answers.size());
            // With 3 unread answers the badge text is new_answers formatted with 3.
            newAnswersView.setText(getString(R.string.new_answers, answers.size()));
            newAnswersView.setVisibility(View.VISIBLE);
        }

        List<Letter> letters = repository.getActiveLetters();

        // show the auto answer dialog for the first letter that has an unread one
        for (final Letter letter : letters) {
            if (letter.getShowAutoAnswer() && !letter.getReadAutoAnswer()) {
                // An auto-answer dialog already open is not stacked with another.
                if (getChildFragmentManager().findFragmentByTag("auto_answer") != null) {
                    break;
                }
                final SantaDialog dialog = new SantaDialog();
                dialog.setCancelable(false);
                dialog.setTitle(getString(R.string.new_answer_dialog_title));
                dialog.setContent(getString(R.string.auto_answer));
                dialog.setPositiveButton(R.string.sent_dialog_close_button, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The saved flag makes later refreshes skip this letter and move on to the
                        // next one.
                        letter.setReadAutoAnswer(true);
                        repository.updateLetter(letter);

                        AnalyticsHelper.reportEvent("Прочитан автоответ Деда Мороза");
                        ((NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(512);
                        dialog.dismiss();
                    }
                });
                dialog.show(getChildFragmentManager(), "auto_answer");
                // At most one auto-answer dialog is opened per refresh. Other letters wait for a
                // later call.
                break;
            }
        }
    }

}
