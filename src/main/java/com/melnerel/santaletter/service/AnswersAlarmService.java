/*
 * Sets a single one-shot alarm three hours ahead that fires AnswersAlarmReceiver, which starts
 * CheckAnswersService. That service starts this one again while active letters remain, which forms
 * a repeating check loop.
 */
package com.melnerel.santaletter.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.slf4j.LoggerFactory;

public class AnswersAlarmService extends IntentService
{
    private static final org.slf4j.Logger LOG = LoggerFactory.getLogger(AnswersAlarmService.class);

    public AnswersAlarmService()
    {
        super("AnswersAlarm");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        LOG.debug("Start answers alarm service");

        Context mContext = getBaseContext();

        Intent alarmIntent = new Intent(mContext, AnswersAlarmReceiver.class);

        // Request code 0 and no flags reuse any matching PendingIntent, so set replaces an earlier
        // pending alarm instead of adding a second one.
        PendingIntent mAlarmSender = PendingIntent.getBroadcast(mContext, 0, alarmIntent, 0);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

        // Three hours is 10,800,000 ms. An RTC alarm does not wake the device; it fires at the
        // next wake after that time.
        long firstTime = System.currentTimeMillis();
        // Через три часа
        firstTime += 1000 * 60 * 60 * 3;

        // Schedule the alarm!
        am.set(AlarmManager.RTC, firstTime, mAlarmSender);
    }
}
