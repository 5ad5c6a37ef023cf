/*
 * Feeds Letter objects to a ListView, one row per letter, showing its date, either its text or a
 * placeholder label, and the answer panel when an answer exists. getView reuses recycled rows
 * through a ViewHolder kept in the row's tag. Each bind overwrites the holder's id and type, so a
 * tap posts a LetterClickEvent for the letter the row shows now, not the one it was first built
 * for.
 */
package com.melnerel.santaletter.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnerel.dao.Answer;
import com.melnerel.dao.Letter;
import com.melnerel.santaletter.DateUtils;
import com.melnerel.santaletter.R;
import com.melnerel.santaletter.models.LetterType;

import org.greenrobot.eventbus.EventBus;

public class LettersAdapter extends ArrayAdapter<Letter> {

    private final LayoutInflater inflater;
    /**
     * Row layout inflated for each new row; the same id also goes to the superclass constructor.
     */
    private int layoutId;

    public LettersAdapter(Context context, int layoutId) {
        super(context, layoutId);

        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A null convertView means no row is free for reuse, so a new one is inflated and its
        // holder stored in the tag; a recycled row already carries its holder.
        if(null == convertView) {
            // attachToRoot is false because the ListView adds the returned row itself.
            convertView = inflater.inflate(layoutId, parent, false);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.bind(getItem(position));

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.letter_view)
        TextView letterView;
        @BindView(R.id.letter_date_view)
        TextView letterDateView;
        @BindView(R.id.answer_view)
        TextView answerView;
        @BindView(R.id.answer_date_view)
        TextView answerDateView;
        @BindView(R.id.answer_panel)
        View answerPanel;

        private Long letterId;

        private LetterType letterType;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new LetterClickEvent(letterId, letterType));
                }
            });
        }

        public void bind(Letter letter) {
            letterId = letter.getId();
            letterType = letter.getType();

            letterDateView.setText(DateUtils.formatLongDate(letter.getCreatedAt()));

            // letterType must be non-null, since a switch on a null enum throws
            // NullPointerException; PICTURE and COLLAGE share the picture label.
            switch (letterType) {
                case TEXT:
                    letterView.setText(letter.getMessage());
                    break;
                case AUDIO:
                    letterView.setText(R.string.audio);
                    break;
                case PICTURE:
                case COLLAGE:
                    letterView.setText(R.string.picture);
                    break;
            }

            Answer answer = letter.getAnswer();
            // A row without an answer hides the whole panel, so answer text left over from a
            // recycled row is never shown.
            answerPanel.setVisibility(answer == null ? View.GONE : View.VISIBLE);
            if (answer != null) {
                answerView.setText(answer.getMessage());

                answerDateView.setText(DateUtils.formatLongDate(answer.getServerCreatedAt()));
            }
        }
    }
}
