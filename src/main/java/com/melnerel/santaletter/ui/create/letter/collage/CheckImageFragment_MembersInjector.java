/*
 * Supplies CheckImageFragment's eventBus field through Dagger's MembersInjector interface. create
 * wraps a Provider<EventBus>, and each injectMembers call asks the provider once and writes the
 * result into the field. A null fragment is rejected with NullPointerException.
 */
package com.melnerel.santaletter.ui.create.letter.collage;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class CheckImageFragment_MembersInjector implements MembersInjector<CheckImageFragment> {
  private final Provider<EventBus> eventBusProvider;

  public CheckImageFragment_MembersInjector(Provider<EventBus> eventBusProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider fails later, inside
    // injectMembers.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<CheckImageFragment> create(Provider<EventBus> eventBusProvider) {
    return new CheckImageFragment_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(CheckImageFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBus = eventBusProvider.get();
  }
}
