package com.melnerel.santaletter.ui.main;

/**
 * Sets only eventBus, which MainActivity must keep non-private for this direct write.
 */
public final class MainActivity_MembersInjector implements a.a_2<MainActivity> {
    private final javax.a.a_2<org.greenrobot.eventbus.c> eventBusProvider;

    public MainActivity_MembersInjector(javax.a.a_2<org.greenrobot.eventbus.c> eventBusProvider) {
        // Checked only when assertions are enabled.
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public void a(MainActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.eventBus = eventBusProvider.b();
    }

    public static a.a_2<MainActivity> create(javax.a.a_2<org.greenrobot.eventbus.c> eventBusProvider) {
        return new MainActivity_MembersInjector(eventBusProvider);
    }
}
