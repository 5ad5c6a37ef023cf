/*
 * Retries sending scheduled letters. If SendService is already running, it only checks again in
 * one minute. Otherwise it starts SendService once per scheduled letter and sets the next check
 * after the intent's interval extra, which defaults to 15 minutes. The alarm fires
 * UnsentLettersAlarmReceiver, which starts this service again, so the loop goes on until no
 * scheduled letters remain.
 */
package com.melnerel.santaletter.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.melnerel.dao.Letter;
import com.melnerel.santaletter.App;
import com.melnerel.santaletter.LetterRepository;
import com.melnerel.santaletter.service.send.SendService;

import java.util.List;

import org.slf4j.LoggerFactory;

public class UnsentLettersAlarmService extends IntentService
{
    private static final org.slf4j.Logger LOG = LoggerFactory.getLogger(UnsentLettersAlarmService.class);

    /**
     * Set in onCreate by the app component; package-private so
     * UnsentLettersAlarmServiceMembersInjector can assign it.
     */
    LetterRepository letterStore;

    public UnsentLettersAlarmService()
    {
        super("UnsentLettersAlarm");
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
        LOG.info("Check unsent letters");

        // While SendService runs, nothing new is started and the check repeats in 60,000 ms (one
        // minute).
        if (isServiceRunning(SendService.class))
        {
            LOG.info("Sending service is running");
            scheduleAlarm(60000L);
        }
        else
        {
            List<Letter> letters = letterStore.getScheduledLetters();
            // An empty list schedules no alarm, which ends the chain.
            if (letters.isEmpty())
            {
                LOG.info("No unsent letters");
            }
            else
            {
                for (Letter letter : letters)
                {
                    // Each letter gets its own start intent carrying its id under letter_id.
                    Intent sendIntent = new Intent(this, SendService.class);
                    sendIntent.putExtra("letter_id", letter.getId());

                    startService(sendIntent);
                }

                // 900,000 ms is 15 minutes; runs started by the receiver carry no extra and always
                // use this default.
                long interval = intent.getLongExtra("interval", 900000L);
                LOG.debug("Start unsent letters alarm manager in {} ms interval", interval);

                scheduleAlarm(interval);
            }
        }
    }

    /**
     * Rebuilds the receiver's PendingIntent with FLAG_CANCEL_CURRENT, cancels alarms that match
     * it, and then sets one RTC alarm at now plus interval, so at most one unsent-letters alarm
     * stays pending.
     */
    private void scheduleAlarm(long interval)
    {
        Context mContext = getBaseContext();

        Intent alarmIntent = new Intent(mContext, UnsentLettersAlarmReceiver.class);

        PendingIntent cancelIntent = PendingIntent.getBroadcast(mContext, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.cancel(cancelIntent);

        long firstTime = System.currentTimeMillis();
        // Через заданный интервал
        firstTime += interval;

        am.set(AlarmManager.RTC, firstTime, cancelIntent);
    }

    /**
     * Compares the class name of every running service with serviceClass's name; on newer Android
     * versions getRunningServices lists only the caller's own services.
     */
    private boolean isServiceRunning(Class<?> serviceClass)
    {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
        {
            if (serviceClass.getName().equals(service.service.getClassName()))
            {
                return true;
            }
        }
        return false;
    }
}
