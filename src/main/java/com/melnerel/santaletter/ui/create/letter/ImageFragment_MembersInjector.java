/*
 * Fills an ImageFragment's eventBus field with the bus its Provider returns. The provider is
 * stored once and queried on every injectMembers call.
 */
package com.melnerel.santaletter.ui.create.letter;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ImageFragment_MembersInjector implements MembersInjector<ImageFragment> {
  private final Provider<EventBus> eventBusProvider;

  public ImageFragment_MembersInjector(Provider<EventBus> eventBusProvider) {
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<ImageFragment> create(Provider<EventBus> eventBusProvider) {
      return new ImageFragment_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(ImageFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigns the field directly, so it must not be private in ImageFragment.
    instance.eventBus = eventBusProvider.get();
  }

}
