/*
 * Sends a text letter. It builds a LetterInfo with the parents' email, the letter message, its
 * creation time, type TEXT and the device language, then passes the API result to finishSend,
 * which stores the guid or posts an error.
 */
package com.melnerel.santaletter.service.send;

import android.content.Intent;

import com.melnerel.dao.Letter;
import com.melnerel.santaletter.AppPreferences;
import com.melnerel.santaletter.client.ApiResult;
import com.melnerel.santaletter.models.LetterInfo;
import com.melnerel.santaletter.models.LetterType;

import java.util.Locale;

/**
 * TextLetterSendService
 * Service responsible for sending text letters
 */

public class TextLetterSendService extends SendService {
    public TextLetterSendService() {
        super("TextLetterSendService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Letter letter = loadLetter(intent);

        LetterInfo letterInfo = new LetterInfo();
        letterInfo.setTo(AppPreferences.getParentsEmail());
        letterInfo.setMessage(letter.getMessage());
        letterInfo.setCreatedAt(letter.getCreatedAt());
        letterInfo.setType(LetterType.TEXT);
        letterInfo.setLocale(Locale.getDefault().getLanguage());
        // Unlike the blob senders, no upload and no foreground notification come before this
        // single call.
        ApiResult<String> result = apiClient.sendLetter(letterInfo);

        finishSend(letter, result);
    }

}
