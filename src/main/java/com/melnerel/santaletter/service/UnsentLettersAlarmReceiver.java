package com.melnerel.santaletter.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.a.c_2;

public class UnsentLettersAlarmReceiver extends BroadcastReceiver
{
    private static final org.a.b_2 LOG = c_2.a(UnsentLettersAlarmReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Intent checkAnswersIntent = new Intent(context, UnsentLettersAlarmService.class);
        context.startService(checkAnswersIntent);
    }
}
