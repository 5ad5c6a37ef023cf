/*
 * Sets the dialog's repository and event bus from their providers when injectMembers is called.
 * create is a static factory that does the same as the constructor.
 */
package com.melnerel.santaletter.ui.list.item;

import com.melnerel.santaletter.LetterRepository;

import org.greenrobot.eventbus.EventBus;

public final class LetterDialogFragment_MembersInjector implements dagger.MembersInjector<LetterDialogFragment> {
    private final javax.inject.Provider<LetterRepository> repositoryProvider;
    private final javax.inject.Provider<EventBus> eventBusProvider;

    public LetterDialogFragment_MembersInjector(javax.inject.Provider<LetterRepository> repositoryProvider,
            javax.inject.Provider<EventBus> eventBusProvider) {
        // The asserts take effect only when Java assertions are enabled.
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    public static dagger.MembersInjector<LetterDialogFragment> create(javax.inject.Provider<LetterRepository> repositoryProvider,
            javax.inject.Provider<EventBus> eventBusProvider) {
        return new LetterDialogFragment_MembersInjector(repositoryProvider, eventBusProvider);
    }

    @Override
    public void injectMembers(LetterDialogFragment instance) {
        // A null target gets a NullPointerException with a message before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Providers are asked again on every injection, so sharing depends on each provider's
        // scope.
        instance.repository = repositoryProvider.get();
        instance.eventBus = eventBusProvider.get();
    }
}
