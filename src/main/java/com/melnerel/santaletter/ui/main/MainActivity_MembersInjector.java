package com.melnerel.santaletter.ui.main;

/**
 * Sets only eventBus, which MainActivity must keep non-private for this direct write.
 */
public final class MainActivity_MembersInjector implements dagger.MembersInjector<MainActivity> {
    private final javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

    public MainActivity_MembersInjector(javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
        // Checked only when assertions are enabled.
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public void injectMembers(MainActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.eventBus = eventBusProvider.get();
    }

    public static dagger.MembersInjector<MainActivity> create(javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
        return new MainActivity_MembersInjector(eventBusProvider);
    }
}
