/*
 * Fills TextFragment's eventBus field from a Provider. TextFragment asks the app component for
 * injection in onCreateView, before onStart registers on the bus.
 */
package com.melnerel.santaletter.ui.create.letter;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class TextFragment_MembersInjector implements MembersInjector<TextFragment> {
  private final Provider<EventBus> eventBusProvider;

  public TextFragment_MembersInjector(Provider<EventBus> eventBusProvider) {
    // The assert only runs with assertions enabled; otherwise a null provider fails later, in
    // injectMembers.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<TextFragment> create(Provider<EventBus> eventBusProvider) {
      return new TextFragment_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(TextFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBus = eventBusProvider.get();
  }

}
