/*
 * Base module that holds the application context and supplies the event bus, the letter repository
 * and the context holder.
 */
package com.melnerel.santaletter.di;

import android.content.Context;

import com.melnerel.santaletter.ContextHolder;
import com.melnerel.santaletter.LetterRepository;

import org.greenrobot.eventbus.EventBus;

public abstract class AppModule {

    protected Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    /**
     * EventBus.getDefault returns the same process-wide bus on every call.
     */
    public EventBus provideEventBus() {
        return EventBus.getDefault();
    }

    /**
     * Each call opens a new repository; DaggerAppComponent caches the first one.
     */
    public LetterRepository provideLetterRepository() {
        return new LetterRepository(context);
    }

    public ContextHolder provideContextHolder() {
        return new ContextHolder(context);
    }
}
