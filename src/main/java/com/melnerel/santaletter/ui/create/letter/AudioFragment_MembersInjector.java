/*
 * Fills an AudioFragment's eventBus field from a Provider. create and the constructor only keep
 * the provider, and each injectMembers call asks it for the bus again.
 */
package com.melnerel.santaletter.ui.create.letter;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AudioFragment_MembersInjector implements MembersInjector<AudioFragment> {
  private final Provider<EventBus> eventBusProvider;

  public AudioFragment_MembersInjector(Provider<EventBus> eventBusProvider) {
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<AudioFragment> create(Provider<EventBus> eventBusProvider) {
      return new AudioFragment_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(AudioFragment instance) {
    // A null target fails here, before the provider is ever called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBus = eventBusProvider.get();
  }

}
