package com.melnerel.santaletter.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.af;
import android.text.TextUtils;

import com.melnerel.dao.Letter;
import com.melnerel.santaletter.AnalyticsHelper;
import com.melnerel.santaletter.App;
import com.melnerel.santaletter.LetterRepository;
import com.melnerel.santaletter.R;
import com.melnerel.santaletter.client.ApiResult;
import com.melnerel.santaletter.client.SantaApiClient;
import com.melnerel.santaletter.models.AnswerInfo;
import com.melnerel.santaletter.ui.main.MainActivity;

import org.a.c_2;

public class CheckAnswersService extends IntentService
{
    private static final org.a.b_2 LOG = c_2.a(CheckAnswersService.class);

    LetterRepository letterStore;

    SantaApiClient apiClient;

    org.greenrobot.eventbus.c eventBus;

    public CheckAnswersService()
    {
        super("CheckAnswersService");
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        ((App) getApplication()).getComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        LOG.c("Check answers from server");

        boolean hasNewAnswers = false;
        for (Letter letter : letterStore.getActiveLetters())
        {
            String guid = letter.getGuid();
            if (!TextUtils.isEmpty(guid))
            {
                ApiResult<AnswerInfo> apiResult = apiClient.getAnswer(guid);
                if (apiResult.hasError())
                {
                    if (!letter.getReadAutoAnswer())
                    {
                        if (letter.getShowAutoAnswer())
                        {
                            LOG.b("Show auto answer notification");
                            showNewAnswerNotification();
                        }
                        else
                        {
                            // Двое суток после отправки
                            long delta = System.currentTimeMillis() - letter.getCreatedAt().getTime();
                            if (delta > 1000L * 60 * 60 * 48)
                            {
                                letter.setShowAutoAnswer(true);
                                letterStore.updateLetter(letter);

                                LOG.b("Show auto answer notification");
                                showNewAnswerNotification();
                            }
                        }
                    }
                }
                else
                {
                    AnswerInfo answer = apiResult.getValue();
                    letterStore.saveAnswer(answer, letter);

                    hasNewAnswers = true;

                    AnalyticsHelper.reportEvent("Получение нового ответа от Деда Мороза");

                    // сообщаем, что ответ получен
                    apiClient.setAnswerReceived(guid);
                }
            }
        }

        if (hasNewAnswers)
        {
            showNewAnswerNotification();
            eventBus.c(new AnswersChangedEvent());
        }

        int activeLetterCount = letterStore.getActiveLetters().size();
        if (activeLetterCount > 0)
        {
            startService(new Intent(getBaseContext(), AnswersAlarmService.class));
        }
    }

    private void showNewAnswerNotification()
    {
        LOG.b("Show new answer notification");

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        Bitmap picture = BitmapFactory.decodeResource(getResources(), R.drawable.new_answer_notification);
        af.d builder = new af.d(this)
                .a(R.drawable.ic_mail_24dp)
                .a(picture)
                .a(getString(R.string.new_answer_dialog_title))
                .b(getString(R.string.new_answer_notification))
                .a(pendingIntent)
                .a(true);

        Notification notification;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            notification = builder.a();
        }
        else
        {
            notification = builder.b();
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(512, notification);
    }
}
