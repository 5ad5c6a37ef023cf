/*
 * Sends a letter whose content is a file: it shows a foreground upload notification, asks the API
 * for an upload URL, uploads the file, then sends letter metadata that points at the uploaded
 * blob. Subclasses choose the file, its media type and the letter type, and the two nested
 * services cover pictures as JPEG and audio as MPEG. A failure to get the URL or to upload posts a
 * SendErrorEvent and ends the handling. The result of the final send call goes through
 * SendService.finishSend.
 */
package com.melnerel.santaletter.service.send;

import android.app.Notification;
import android.content.Intent;
import android.os.Build;

import com.melnerel.dao.Letter;
import com.melnerel.santaletter.AppPreferences;
import com.melnerel.santaletter.FileHelper;
import com.melnerel.santaletter.R;
import com.melnerel.santaletter.client.ApiResult;
import com.melnerel.santaletter.models.LetterInfo;
import com.melnerel.santaletter.models.LetterType;

import java.io.File;
import java.util.Locale;

import okhttp3.MediaType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * BlobLetterSendService
 * Service responsible for sending letters with content (picture, audio, etc)
 */

public abstract class BlobLetterSendService extends SendService {
    private final static Logger logger = LoggerFactory.getLogger(BlobLetterSendService.class);

    public BlobLetterSendService() {
        super("BlobLetterSendService");
    }

    public BlobLetterSendService(String name) {
        super(name);
    }

    /**
     * Runs on the IntentService worker thread. Each step needs the previous result, so an error at
     * the URL or upload step returns before any later call is made.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        showUploadNotification();

        Letter letter = loadLetter(intent);

        ApiResult<String> uploadUrlResult = apiClient.getBlobUploadUrl();

        if (uploadUrlResult.hasError()) {
            eventBus.post(new SendErrorEvent(letter.getId(), uploadUrlResult.getError()));
            return;
        }

        File file = resolveLetterFile(letter);

        ApiResult<String> uploadResult = apiClient.upload(
                uploadUrlResult.getValue(), file, getMediaType());

        if (uploadResult.hasError()) {
            eventBus.post(new SendErrorEvent(letter.getId(), uploadResult.getError()));
            return;
        }

        LetterInfo letterInfo = new LetterInfo();
        letterInfo.setTo(AppPreferences.getParentsEmail());
        // The value returned by the upload call, not the local file name, is sent as the blob key.
        letterInfo.setBlobKey(uploadResult.getValue());
        letterInfo.setCreatedAt(letter.getCreatedAt());
        letterInfo.setType(getLetterType());
        // Only the language code is sent, for example "en" for an en_US default locale.
        letterInfo.setLocale(Locale.getDefault().getLanguage());
        ApiResult<String> result = apiClient.sendLetter(letterInfo);

        finishSend(letter, result);
    }


    protected void showUploadNotification() {
        logger.debug("Show sending notification");
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.ic_file_upload_white_24dp)
                .setContentTitle(getString(R.string.upload_notification_title))
                .setContentText(getString(R.string.upload_notification_text));

        // Notification.Builder.build() exists only from Jelly Bean on, so older platforms take the
        // getNotification() path.
        startForeground(1024, Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN
                ? builder.getNotification() : builder.build());
    }

    protected abstract LetterType getLetterType();

    protected abstract File resolveLetterFile(Letter letter);

    protected abstract MediaType getMediaType();

    /**
     * Also handles COLLAGE letters, because SendService routes them here, and these are sent with
     * type PICTURE.
     */
    public static class PictureLetterSendService extends BlobLetterSendService {
        public PictureLetterSendService() {
            super("PictureLetterSendService");
        }

        @Override
        protected LetterType getLetterType() {
            return LetterType.PICTURE;
        }

        @Override
        protected File resolveLetterFile(Letter letter) {
            return FileHelper.getPictureFile(getBaseContext(), letter.getFilename());
        }

        @Override
        protected MediaType getMediaType() {
            return MediaType.parse("image/jpeg");
        }
    }

    /**
     * Uploads the audio file named by the letter's filename as audio/mpeg.
     */
    public static class AudioLetterSendService extends BlobLetterSendService {
        public AudioLetterSendService() {
            super("AudioLetterSendService");
        }

        @Override
        protected LetterType getLetterType() {
            return LetterType.AUDIO;
        }

        @Override
        protected File resolveLetterFile(Letter letter) {
            return FileHelper.getAudioFile(getBaseContext(), letter.getFilename());
        }

        @Override
        protected MediaType getMediaType() {
            return MediaType.parse("audio/mpeg");
        }
    }


}
