/*
 * Sets the activity's event bus and repository fields from their providers each time injectMembers
 * is called. create is a static factory that does the same as the constructor.
 */
package com.melnerel.santaletter.ui.list;

import com.melnerel.santaletter.LetterRepository;

import org.greenrobot.eventbus.EventBus;

public final class LettersListActivity_MembersInjector implements dagger.MembersInjector<LettersListActivity> {
    private final javax.inject.Provider<EventBus> eventBusProvider;
    private final javax.inject.Provider<LetterRepository> repositoryProvider;

    public LettersListActivity_MembersInjector(javax.inject.Provider<EventBus> eventBusProvider,
            javax.inject.Provider<LetterRepository> repositoryProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
        // accepted here.
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static dagger.MembersInjector<LettersListActivity> create(
            javax.inject.Provider<EventBus> eventBusProvider, javax.inject.Provider<LetterRepository> repositoryProvider) {
        return new LettersListActivity_MembersInjector(eventBusProvider, repositoryProvider);
    }

    @Override
    public void injectMembers(LettersListActivity instance) {
        // A null target is rejected with a message before any field is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() is called again on every injection, so whether instances are shared depends on
        // each provider's scope.
        instance.eventBus = eventBusProvider.get();
        instance.repository = repositoryProvider.get();
    }
}
