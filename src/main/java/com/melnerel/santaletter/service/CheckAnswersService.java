/*
 * Polls the backend for answers to every active letter that has a guid. A received answer is saved
 * and acknowledged with setAnswerReceived. After the loop, one notification and an
 * AnswersChangedEvent announce all new answers. When the server has no answer, a letter older than
 * 48 hours is flagged to show an auto answer, and a notification is raised for it on each run
 * until that auto answer is read. If letters are still active at the end, the service starts
 * AnswersAlarmService, which schedules the next run three hours later.
 */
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
import android.support.v4.app.NotificationCompat;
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

import org.slf4j.LoggerFactory;

public class CheckAnswersService extends IntentService
{
    private static final org.slf4j.Logger LOG = LoggerFactory.getLogger(CheckAnswersService.class);

    /**
     * Set in onCreate by the app's component through CheckAnswersServiceMembersInjector;
     * package-private so the injector can assign it, and null before that.
     */
    LetterRepository letterStore;

    SantaApiClient apiClient;

    org.greenrobot.eventbus.EventBus eventBus;

    public CheckAnswersService()
    {
        super("CheckAnswersService");
    }

    @Override
    public void onCreate()
    {
        // Injection happens here, before onHandleIntent runs on the worker thread and reads the
        // injected fields.
        super.onCreate();

        ((App) getApplication()).getComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        LOG.info("Check answers from server");

        boolean hasNewAnswers = false;
        // Letters without a guid are skipped because no answer can be requested for them; requests
        // run one after another on this worker thread.
        for (Letter letter : letterStore.getActiveLetters())
        {
            String guid = letter.getGuid();
            if (!TextUtils.isEmpty(guid))
            {
                ApiResult<AnswerInfo> apiResult = apiClient.getAnswer(guid);
                // Every kind of failure lands here: a 404, another status, a bad body or a network
                // error.
                if (apiResult.hasError())
                {
                    if (!letter.getReadAutoAnswer())
                    {
                        // Once flagged, this notification repeats on every run until the letter's
                        // auto answer is marked read.
                        if (letter.getShowAutoAnswer())
                        {
                            LOG.debug("Show auto answer notification");
                            showNewAnswerNotification();
                        }
                        else
                        {
                            // Двое суток после отправки
                            long delta = System.currentTimeMillis() - letter.getCreatedAt().getTime();
                            // 48 h is 172,800,000 ms; for example, a letter created 49 hours ago
                            // passes and is flagged, while one created 47 hours ago waits for a
                            // later run.
                            if (delta > 1000L * 60 * 60 * 48)
                            {
                                // The flag is persisted, so later runs take the branch above
                                // without checking the age again.
                                letter.setShowAutoAnswer(true);
                                letterStore.updateLetter(letter);

                                LOG.debug("Show auto answer notification");
                                showNewAnswerNotification();
                            }
                        }
                    }
                }
                else
                {
                    AnswerInfo answer = apiResult.getValue();
                    // The answer is saved before the server is told it was received, so a failure
                    // while saving leaves it unacknowledged.
                    letterStore.saveAnswer(answer, letter);

                    hasNewAnswers = true;

                    AnalyticsHelper.reportEvent("Получение нового ответа от Деда Мороза");

                    // сообщаем, что ответ получен
                    apiClient.setAnswerReceived(guid);
                }
            }
        }

        // One notification per run, however many answers arrived; the event goes to EventBus
        // subscribers.
        if (hasNewAnswers)
        {
            showNewAnswerNotification();
            eventBus.post(new AnswersChangedEvent());
        }

        // Re-read after the answers are saved, so the next check is scheduled only while some
        // letter still counts as active.
        int activeLetterCount = letterStore.getActiveLetters().size();
        if (activeLetterCount > 0)
        {
            // With no active letters, nothing is started and the three-hour chain stops.
            startService(new Intent(getBaseContext(), AnswersAlarmService.class));
        }
    }

    /**
     * Posts a notification that opens MainActivity; the fixed id 512 means each call replaces the
     * previous notification instead of stacking another.
     */
    private void showNewAnswerNotification()
    {
        LOG.debug("Show new answer notification");

        Intent intent = new Intent(this, MainActivity.class);
        // Brings an existing MainActivity to the front instead of starting a new one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        Bitmap picture = BitmapFactory.decodeResource(getResources(), R.drawable.new_answer_notification);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_mail_24dp)
                .setLargeIcon(picture)
                .setContentTitle(getString(R.string.new_answer_dialog_title))
                .setContentText(getString(R.string.new_answer_notification))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        Notification notification;
        // Below API 16 the older getNotification is called; from JELLY_BEAN on, build() is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            notification = builder.getNotification();
        }
        else
        {
            notification = builder.build();
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(512, notification);
    }
}
