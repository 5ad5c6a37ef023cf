/*
 * Receives the alarm that AnswersAlarmService schedules and starts CheckAnswersService, which
 * reschedules the alarm while active letters remain.
 */
package com.melnerel.santaletter.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AnswersAlarmReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Intent checkAnswersIntent = new Intent(context, CheckAnswersService.class);
        context.startService(checkAnswersIntent);
    }
}
