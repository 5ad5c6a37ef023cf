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

import org.a.c_2;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Letter-creation screen that also shows the count of stored letters and any unread answers.
 * MainActivity only puts it in place once a parents' email is stored.
 */
public class ChildFragment extends Fragment {

    private static final org.a.b_2 LOG = c_2.a(ChildFragment.class);

    LetterRepository repository;
    @BindView(R.id.letters_list_view)
    TextView lettersListView;
    @BindView(R.id.new_answers_view)
    TextView newAnswersView;
    org.greenrobot.eventbus.c eventBus;

    @Override
    public View a(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.child, parent, false);
        // Binding must come before the injection and refresh code below, since lettersListView and
        // newAnswersView stay null until this call.
        ButterKnife.a(this, rootView);

        App app = (App) k().getApplication();
        // Injection fills repository and eventBus. Every later method uses them, so this must stay
        // in view creation.
        app.getComponent().inject(this);

        // Both services are started each time the view is built. Starting an already running
        // service does not create a second instance.
        k().startService(new Intent(k(), UnsentLettersAlarmService.class));
        k().startService(new Intent(k(), CheckAnswersService.class));

        return rootView;
    }

    @Override
    public void r() {
        super.r();

        // A count of zero or less hides the list link, so it is visible only when at least one
        // letter exists.
        long unsentletters = repository.countLetters();
        lettersListView.setText(a(R.string.letters_list_with_count, unsentletters));
        lettersListView.setVisibility(unsentletters <= 0 ? View.GONE : View.VISIBLE);

        refreshNewAnswers();
    }

    @Override
    public void e() {
        super.e();
        eventBus.a(this);
    }

    @Override
    public void f() {
        // Called before super.f(), the reverse of e(), so the two calls stay paired around the
        // fragment's lifetime.
        eventBus.b(this);
        super.f();
    }

    @OnClick
    public void audio() {
        LOG.c("Create audio letter");
        a(CreateActivity.createAudioIntent(k()));
    }

    @OnClick
    public void picture() {
        LOG.c("Create picture letter");
        a(CreateActivity.createPictureIntent(k()));
    }

    @OnClick
    public void text() {
        LOG.c("Create text letter");
        a(CreateActivity.createTextIntent(k()));
    }

    @OnClick
    public void collage() {
        LOG.c("Create collage letter");
        a(CreateActivity.createCollageIntent(k()));
    }

    @OnClick
    public void lettersList() {
        LOG.c("Show letters list");
        a(new Intent(k(), LettersListActivity.class));
    }

    @OnClick
    public void newAnswer() {
        // Only the first unviewed answer is shown per tap. Closing it marks it viewed, so repeated
        // taps step through the rest in repository order. An empty list does nothing.
        List<Answer> answers = repository.getUnansweredAnswers();

        if (!answers.isEmpty()) {
            LOG.c("Show new answer dialog");

            final Answer answer = answers.get(0);
            final SantaDialog dialog = new SantaDialog();
            dialog.b(false);
            dialog.setTitle(a(R.string.new_answer_dialog_title));
            dialog.setContent(answer.getMessage());
            dialog.setButton(R.string.sent_dialog_close_button, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The viewed flag is saved before refreshNewAnswers() so the badge count is
                    // already one lower, for example 3 becomes 2.
                    answer.setViewed(true);
                    repository.updateAnswer(answer);

                    refreshNewAnswers();

                    AnalyticsHelper.reportEvent("Ответ от Деда Мороза прочитан");
                    dialog.a();
                }
            });
            dialog.a(n(), "dialog");
        }
    }

    /**
     * Declared for the main thread because the handler changes views.
     */
    @org.greenrobot.eventbus.i(a = ThreadMode.MAIN)
    public void update(AnswersChangedEvent event) {
        refreshNewAnswers();
    }

    /**
     * Called from r(), from update() and after an answer dialog closes. The auto-answer dialog can
     * therefore reappear on each of these while its letter stays unread.
     */
    private void refreshNewAnswers() {
        LOG.c("Check unread local answers");

        List<Answer> answers = repository.getUnansweredAnswers();
        if (answers == null || answers.isEmpty()) {
            // Notification 512 is cancelled here only when no unread answers remain. The
            // auto-answer dialog cancels the same id, so both must keep using it.
            LOG.b("No unread answers");
            newAnswersView.setVisibility(View.GONE);
            ((NotificationManager) k().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(512);
        } else {
            LOG.a("Unread answers size {}", answers.size());
            // With 3 unread answers the badge text is new_answers formatted with 3.
            newAnswersView.setText(a(R.string.new_answers, answers.size()));
            newAnswersView.setVisibility(View.VISIBLE);
        }

        List<Letter> letters = repository.getActiveLetters();

        // show the auto answer dialog for the first letter that has an unread one
        for (final Letter letter : letters) {
            if (letter.getShowAutoAnswer() && !letter.getReadAutoAnswer()) {
                final SantaDialog dialog = new SantaDialog();
                dialog.b(false);
                dialog.setTitle(a(R.string.new_answer_dialog_title));
                dialog.setContent(a(R.string.auto_answer));
                dialog.setButton(R.string.sent_dialog_close_button, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The saved flag makes later refreshes skip this letter and move on to the
                        // next one.
                        letter.setReadAutoAnswer(true);
                        repository.updateLetter(letter);

                        AnalyticsHelper.reportEvent("Прочитан автоответ Деда Мороза");
                        ((NotificationManager) k().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(512);
                        dialog.a();
                    }
                });
                dialog.a(n(), "dialog");
                // At most one auto-answer dialog is opened per refresh. Other letters wait for a
                // later call.
                break;
            }
        }
    }

}
