/*
 * Factory that returns AppModule's event bus on each get and fails with NullPointerException on
 * null. Its result is not cached, but the module hands back the same default EventBus each time.
 */
package com.melnerel.santaletter.di;

import org.greenrobot.eventbus.EventBus;

public final class EventBusProvider implements dagger.internal.Factory<EventBus> {
  private final AppModule module;

  public EventBusProvider(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  public EventBus get() {  
    return dagger.internal.Preconditions.checkNotNull(
        module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<EventBus> create(AppModule module) {  
    return new EventBusProvider(module);
  }
}
