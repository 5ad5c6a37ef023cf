package com.melnerel.santaletter.ui.main;

/**
 * Sets only eventBus. ParentsFragment must keep that field non-private and in this package.
 */
public final class ParentsFragment_MembersInjector implements a.a_2<ParentsFragment> {
    private final javax.a.a_2<org.greenrobot.eventbus.c> eventBusProvider;

    public ParentsFragment_MembersInjector(javax.a.a_2<org.greenrobot.eventbus.c> eventBusProvider) {
        // Checked only when assertions are enabled.
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public void a(ParentsFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.eventBus = eventBusProvider.b();
    }

    public static a.a_2<ParentsFragment> create(javax.a.a_2<org.greenrobot.eventbus.c> eventBusProvider) {
        return new ParentsFragment_MembersInjector(eventBusProvider);
    }
}
