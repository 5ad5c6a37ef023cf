package com.melnerel.santaletter.ui.main;

/**
 * Sets only eventBus. ParentsFragment must keep that field non-private and in this package.
 */
public final class ParentsFragment_MembersInjector implements dagger.MembersInjector<ParentsFragment> {
    private final javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

    public ParentsFragment_MembersInjector(javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
        // Checked only when assertions are enabled.
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public void injectMembers(ParentsFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.eventBus = eventBusProvider.get();
    }

    public static dagger.MembersInjector<ParentsFragment> create(javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
        return new ParentsFragment_MembersInjector(eventBusProvider);
    }
}
