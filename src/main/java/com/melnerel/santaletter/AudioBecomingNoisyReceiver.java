/*
 * Turns the platform's noisy-audio broadcast into an event on the default EventBus, so subscribers
 * need no receiver of their own.
 */
package com.melnerel.santaletter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts AudioBecomingNoisyEvent on the default bus when Android says audio is about to become
 * noisy, e.g. when headphones are unplugged.
 */
public class AudioBecomingNoisyReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Comparing against the constant first also copes with a null action, and any other intent
        // delivered here posts nothing.
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction()))
        {
            EventBus.getDefault().post(new AudioBecomingNoisyEvent());
        }
    }
}
