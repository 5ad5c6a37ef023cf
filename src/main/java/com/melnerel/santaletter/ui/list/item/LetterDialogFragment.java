/*
 * Base dialog for one letter. newInstance picks the subclass from the letter type and stores only
 * the id in the arguments. onCreateView injects the repository and event bus, binds the views and
 * removes the dialog's title and background. onViewCreated loads the letter, inserts the
 * subclass's view from createLetterView, shows the dates and any answer, and marks that answer
 * viewed. Closing posts AnswersChangedEvent before dismissing, so the list redraws.
 */
package com.melnerel.santaletter.ui.list.item;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnerel.dao.Answer;
import com.melnerel.dao.Letter;
import com.melnerel.santaletter.App;
import com.melnerel.santaletter.DateUtils;
import com.melnerel.santaletter.LetterRepository;
import com.melnerel.santaletter.R;
import com.melnerel.santaletter.models.LetterType;
import com.melnerel.santaletter.service.AnswersChangedEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class LetterDialogFragment extends DialogFragment {
    LetterRepository repository;
    EventBus eventBus;

    @BindView(R.id.container)
    ViewGroup container;
    @BindView(R.id.letter_date_view)
    TextView letterDateView;
    @BindView(R.id.answer_panel)
    View answerPanel;
    @BindView(R.id.answer_view)
    TextView answerTextView;
    @BindView(R.id.answer_date_view)
    TextView answerDateView;

    public static <T extends LetterDialogFragment> T newInstance(long letterId, LetterType letterType) {
        LetterDialogFragment fragment;

        // default sits above TEXT and falls into it, so any type other than AUDIO, PICTURE or
        // COLLAGE gets a text dialog; COLLAGE, for example, gets PictureLetterDialogFragment, and
        // a null type throws.
        switch (letterType) {
            default:
            case TEXT:
                fragment = new TextLetterDialogFragment();
                break;
            case AUDIO:
                fragment = new AudioLetterDialogFragment();
                break;
            case PICTURE:
            case COLLAGE:
                fragment = new PictureLetterDialogFragment();
        }

        Bundle bundle = new Bundle();
        // The arguments hold just the id and are kept across fragment re-creation; the letter
        // itself is read back from the repository in onViewCreated.
        bundle.putLong("letter_id", letterId);

        fragment.setArguments(bundle);

        // The cast is unchecked, so assigning the result to a different subclass fails with
        // ClassCastException at the call site.
        return (T) fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.letter, container, false);
        // Inject dependencies
        ((App) getActivity().getApplication()).getComponent().inject(this);
        // Bind views
        ButterKnife.bind(this, root);

        // Remove the dialog title and background
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The title feature request above has to come before the window gets its content, which
        // DialogFragment sets after this method returns.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Subclasses build their content view before calling this, because createLetterView below
        // relies on it.
        super.onViewCreated(view, savedInstanceState);

        long letterId = getArguments().getLong("letter_id");
        Letter letter = repository.getLetter(letterId);

        // create view and append it to the container
        View letterView = createLetterView(letter);
        container.addView(letterView);

        letterDateView.setText(DateUtils.formatShortDate(letter.getCreatedAt()));

        Answer answer = letter.getAnswer();
        answerPanel.setVisibility(answer == null ? View.GONE : View.VISIBLE);
        if (answer != null) {
            answerTextView.setText(answer.getMessage());
            answerDateView.setText(DateUtils.formatShortDate(answer.getServerCreatedAt()));
            // Opening the dialog marks the answer as read, and the change is saved to the
            // repository at once.
            answer.setViewed(true);
            repository.updateAnswer(answer);
        }
    }

    protected abstract View createLetterView(Letter letter);

    @OnClick(R.id.close_view)
    public void closeButton() {
        // Posted before dismiss, while the list activity under the dialog is still started and
        // subscribed, so it redraws its rows.
        eventBus.post(new AnswersChangedEvent());
        dismiss();
    }
}
