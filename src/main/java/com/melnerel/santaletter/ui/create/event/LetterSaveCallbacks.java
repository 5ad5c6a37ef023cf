/*
 * Runs the local save for CreateActivity.sendLetter. The loader it builds reads the bundle's type,
 * message and filename and inserts a Letter through LetterRepository on a background thread. When
 * that finishes, it gives the returned id to the activity, which waits for a matching send result,
 * and it starts UnsentLettersAlarmService.
 */
package com.melnerel.santaletter.ui.create.event;

import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;

import com.melnerel.dao.Letter;
import com.melnerel.santaletter.LetterRepository;
import com.melnerel.santaletter.models.LetterType;
import com.melnerel.santaletter.service.UnsentLettersAlarmService;
import com.melnerel.santaletter.ui.create.CreateActivity;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LetterSaveCallbacks implements LoaderManager.LoaderCallbacks<Long> {
    private static final Logger logger = LoggerFactory.getLogger(LetterSaveCallbacks.class);

    /**
     * Keeps the activity that created it, which is the one that receives the pending id.
     */
    private CreateActivity activity;
    private LetterRepository repository;

    public LetterSaveCallbacks(CreateActivity activity, LetterRepository repository) {
        this.activity = activity;
        this.repository = repository;
    }

    @Override
    public Loader<Long> onCreateLoader(int id, final Bundle args) {
        return new AsyncTaskLoader<Long>(activity) {
            @Override
            public Long loadInBackground() {
                LetterType type = (LetterType) args.getSerializable("type");
                String message = args.getString("message");
                String filename = args.getString("filename");

                logger.info("Save local {} letter", type);

                // At least one of the two keys must be present; a bundle with neither is rejected
                // before anything is stored.
                if (message == null && filename == null) {
                    throw new IllegalArgumentException("At least one argument MESSAGE or FILENAME must not be null");
                }

                Letter letter = new Letter();
                letter.setCreatedAt(new Date());
                letter.setType(type);
                // Only TEXT letters keep the message; every other type keeps the filename, even if
                // the bundle also has a message.
                if (LetterType.TEXT.equals(type)) {
                    letter.setMessage(message);
                } else {
                    letter.setFilename(filename);
                }

                return repository.insertLetter(letter);
            }
        };
    }

    @Override
    public void onLoadFinished(Loader<Long> loader, Long letterId) {
        logger.info("Letter was saved");
        // Without this id the activity would ignore every LetterSentEvent and SendErrorEvent.
        activity.setPendingLetterId(letterId);

        Intent intent = new Intent(activity, UnsentLettersAlarmService.class);
        // The "interval" extra is 60 * 1000 = 60000 ms, that is, one minute.
        intent.putExtra("interval", 60 * 1000L);
        activity.startService(intent);
    }

    @Override
    public void onLoaderReset(Loader<Long> loader) {
    }
}
