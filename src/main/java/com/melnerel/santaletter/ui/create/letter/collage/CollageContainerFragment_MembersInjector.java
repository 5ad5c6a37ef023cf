/*
 * Lets Dagger fill CollageContainerFragment's eventBus field. injectMembers throws
 * NullPointerException for a null fragment; otherwise it takes one EventBus from the provider per
 * call. The fragment asks for injection in onCreateView, before onStart registers on the bus.
 */
package com.melnerel.santaletter.ui.create.letter.collage;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class CollageContainerFragment_MembersInjector implements MembersInjector<CollageContainerFragment> {
  private final Provider<EventBus> eventBusProvider;

  public CollageContainerFragment_MembersInjector(Provider<EventBus> eventBusProvider) {
    // Enforced only when Java assertions are on.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<CollageContainerFragment> create(Provider<EventBus> eventBusProvider) {
    return new CollageContainerFragment_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(CollageContainerFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBus = eventBusProvider.get();
  }
}
