package com.melnerel.santaletter.di;

import org.greenrobot.eventbus.EventBus;

public final class EventBusProvider implements a.a.b_2 {
  private final AppModule module;

  @Override
  public Object b() {
    return get();
  }

  public EventBusProvider(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  /**
   * Every get returns the same default EventBus through the module.
   */
  public EventBus get() {  
    return a.a.c.a(
        module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<EventBus> create(AppModule module) {  
    return new EventBusProvider(module);
  }
}
