package com.melnerel.santaletter.ui.main;

import com.melnerel.santaletter.LetterRepository;

/**
 * Writes repository and eventBus straight into the fields, so ChildFragment must keep them
 * non-private and in this package.
 */
public final class ChildFragment_MembersInjector implements a.a_2<ChildFragment> {
    public ChildFragment_MembersInjector(
            javax.a.a_2<LetterRepository> repositoryProvider,
            javax.a.a_2<org.greenrobot.eventbus.c> eventBusProvider) {
        // These asserts run only with assertions enabled. Otherwise a null provider is accepted
        // here.
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    private final javax.a.a_2<LetterRepository> repositoryProvider;

    private final javax.a.a_2<org.greenrobot.eventbus.c> eventBusProvider;

    @Override
    public void a(ChildFragment instance) {
        // A null target is rejected with an explicit NullPointerException before any field is
        // written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.repository = repositoryProvider.b();
        instance.eventBus = eventBusProvider.b();
    }

    public static a.a_2<ChildFragment> create(
            javax.a.a_2<LetterRepository> repositoryProvider, javax.a.a_2<org.greenrobot.eventbus.c> eventBusProvider) {
        return new ChildFragment_MembersInjector(repositoryProvider, eventBusProvider);
    }
}
