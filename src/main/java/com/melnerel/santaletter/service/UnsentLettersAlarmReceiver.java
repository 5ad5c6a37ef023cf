/*
 * Fired by the alarm that UnsentLettersAlarmService schedules; it restarts that service without
 * the interval extra, so that run falls back to 15 minutes.
 */
package com.melnerel.santaletter.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.slf4j.LoggerFactory;

public class UnsentLettersAlarmReceiver extends BroadcastReceiver
{
    private static final org.slf4j.Logger LOG = LoggerFactory.getLogger(UnsentLettersAlarmReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Intent unsentLettersIntent = new Intent(context, UnsentLettersAlarmService.class);
        context.startService(unsentLettersIntent);
    }
}
