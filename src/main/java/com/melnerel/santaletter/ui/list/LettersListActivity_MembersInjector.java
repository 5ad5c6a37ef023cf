package com.melnerel.santaletter.ui.list;

import com.melnerel.santaletter.LetterRepository;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets the activity's eventBus and repository fields from the two sources given at construction.
 */
public final class LettersListActivity_MembersInjector implements a.a_2<LettersListActivity> {
    private final javax.a.a_2<EventBus> eventBusProvider;
    private final javax.a.a_2<LetterRepository> repositoryProvider;

    public LettersListActivity_MembersInjector(javax.a.a_2<EventBus> eventBusProvider,
            javax.a.a_2<LetterRepository> repositoryProvider) {
        // The assert runs only when Java assertions are enabled, so otherwise a null source is
        // stored as is.
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static a.a_2<LettersListActivity> create(
            javax.a.a_2<EventBus> eventBusProvider, javax.a.a_2<LetterRepository> repositoryProvider) {
        return new LettersListActivity_MembersInjector(eventBusProvider, repositoryProvider);
    }

    @Override
    public void a(LettersListActivity instance) {
        // A null target fails here with a clear message instead of at the first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each field takes the value its source returns at this call.
        instance.eventBus = eventBusProvider.b();
        instance.repository = repositoryProvider.b();
    }
}
