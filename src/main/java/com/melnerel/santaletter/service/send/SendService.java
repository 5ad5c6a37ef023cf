/*
 * Entry point for sending a stored letter: it loads the letter by the "letter_id" extra, skips
 * letters that already have a guid, and starts the text, picture or audio sender for its type with
 * the same id. The sender subclasses reuse loadLetter and finishSend, and share the repository,
 * API client and event bus injected in onCreate. On success finishSend starts AnswersAlarmService,
 * saves the returned guid on the letter and posts LetterSentEvent. On failure it posts
 * SendErrorEvent.
 */
package com.melnerel.santaletter.service.send;

import android.app.IntentService;
import android.content.Intent;

import com.melnerel.dao.Letter;
import com.melnerel.santaletter.App;
import com.melnerel.santaletter.LetterRepository;
import com.melnerel.santaletter.client.ApiResult;
import com.melnerel.santaletter.client.SantaApiClient;
import com.melnerel.santaletter.models.LetterType;
import com.melnerel.santaletter.service.AnswersAlarmService;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SendService
 * Service responsible for sending a letter
 */

public class SendService extends IntentService {
    private final static Logger logger = LoggerFactory.getLogger(SendService.class);

    /**
     * Package-private so SendServiceMembersInjector can assign them. They stay null until onCreate
     * has run the injection.
     */
    LetterRepository letterRepository;

    SantaApiClient apiClient;

    EventBus eventBus;

    public SendService() {
        super("SendLetterService");
    }

    public SendService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((App) getApplication()).getComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Letter letter = loadLetter(intent);

        if (letter.hasGuid()) {
            logger.warn("This letter already sent");
            stopSelf();
            return;
        }

        LetterType type = letter.getType();

        logger.info("Start send {} letter", type);

        // Types not listed here start no sender, and the intent ends without any event.
        switch (type) {
            case TEXT:
                startService(new Intent(this, TextLetterSendService.class)
                        .putExtra("letter_id", letter.getId()));
                break;
            case COLLAGE:
            case PICTURE:
                startService(new Intent(this, BlobLetterSendService.PictureLetterSendService.class)
                        .putExtra("letter_id", letter.getId()));
                break;
            case AUDIO:
                startService(new Intent(this, BlobLetterSendService.AudioLetterSendService.class)
                        .putExtra("letter_id", letter.getId()));
                break;

        }
    }

    /**
     * A missing extra reads as 0, so an intent without "letter_id" throws IllegalArgumentException
     * here rather than querying the repository.
     */
    protected Letter loadLetter(Intent intent) {
        long id = intent.getLongExtra("letter_id", 0);

        if (id <= 0) {
            throw new IllegalArgumentException("Unexpected letter id");
        }

        return letterRepository.getLetter(id);
    }

    protected void finishSend(Letter letter, ApiResult<String> result) {
        if (result.hasError()) {
            eventBus.post(new SendErrorEvent(letter.getId(), result.getError()));
        } else {
            // The guid is saved before LetterSentEvent is posted, so the stored letter already
            // holds it when the event goes out.
            startService(new Intent(getBaseContext(), AnswersAlarmService.class));
            storeGuid(letter, result.getValue());
            eventBus.post(new LetterSentEvent(letter.getId()));
        }
    }

    private void storeGuid(Letter letter, String guid) {
        letter.setGuid(guid);
        letterRepository.updateLetter(letter);
    }
}
