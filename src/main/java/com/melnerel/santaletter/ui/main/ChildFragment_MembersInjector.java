package com.melnerel.santaletter.ui.main;

import com.melnerel.santaletter.LetterRepository;

/**
 * Writes repository and eventBus straight into the fields, so ChildFragment must keep them
 * non-private and in this package.
 */
public final class ChildFragment_MembersInjector implements dagger.MembersInjector<ChildFragment> {
    public ChildFragment_MembersInjector(
            javax.inject.Provider<LetterRepository> repositoryProvider,
            javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
        // These asserts run only with assertions enabled. Otherwise a null provider is accepted
        // here.
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    private final javax.inject.Provider<LetterRepository> repositoryProvider;

    private final javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

    @Override
    public void injectMembers(ChildFragment instance) {
        // A null target is rejected with an explicit NullPointerException before any field is
        // written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.repository = repositoryProvider.get();
        instance.eventBus = eventBusProvider.get();
    }

    public static dagger.MembersInjector<ChildFragment> create(
            javax.inject.Provider<LetterRepository> repositoryProvider, javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
        return new ChildFragment_MembersInjector(repositoryProvider, eventBusProvider);
    }
}
