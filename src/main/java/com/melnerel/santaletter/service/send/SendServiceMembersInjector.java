/*
 * Fills the three dependency fields of a SendService from providers given at construction, and is
 * built through create.
 */
package com.melnerel.santaletter.service.send;

import com.melnerel.santaletter.LetterRepository;
import com.melnerel.santaletter.client.SantaApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SendServiceMembersInjector implements MembersInjector<SendService> {
  private final Provider<LetterRepository> letterRepositoryProvider;

  private final Provider<SantaApiClient> apiClientProvider;

  private final Provider<EventBus> eventBusProvider;

  public SendServiceMembersInjector(
      Provider<LetterRepository> letterRepositoryProvider,
      Provider<SantaApiClient> apiClientProvider,
      Provider<EventBus> eventBusProvider) {
    // These checks run only when Java assertions are enabled. Otherwise a null provider is stored
    // and fails later in injectMembers.
    assert letterRepositoryProvider != null;
    this.letterRepositoryProvider = letterRepositoryProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<SendService> create(
      Provider<LetterRepository> letterRepositoryProvider,
      Provider<SantaApiClient> apiClientProvider,
      Provider<EventBus> eventBusProvider) {
    return new SendServiceMembersInjector(letterRepositoryProvider, apiClientProvider, eventBusProvider);
  }

  /**
   * Each call asks every provider again, so whether instances are shared depends on the providers.
   * A null service throws NullPointerException before any field is set.
   */
  @Override
  public void injectMembers(SendService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.letterRepository = letterRepositoryProvider.get();
    instance.apiClient = apiClientProvider.get();
    instance.eventBus = eventBusProvider.get();
  }
}
