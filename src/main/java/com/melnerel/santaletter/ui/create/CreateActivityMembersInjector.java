/*
 * Fills CreateActivity's four injected fields from Dagger providers. create only wraps the
 * providers, and injectMembers copies one value from each into the activity's package-visible
 * fields.
 */
package com.melnerel.santaletter.ui.create;

import com.melnerel.santaletter.ContextHolder;
import com.melnerel.santaletter.LetterRepository;
import com.melnerel.santaletter.client.SantaApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class CreateActivityMembersInjector implements MembersInjector<CreateActivity> {
  private final Provider<SantaApiClient> apiClientProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<LetterRepository> repositoryProvider;

  private final Provider<ContextHolder> sessionStoreProvider;

  public CreateActivityMembersInjector(
      Provider<SantaApiClient> apiClientProvider,
      Provider<EventBus> eventBusProvider,
      Provider<LetterRepository> repositoryProvider,
      Provider<ContextHolder> sessionStoreProvider) {
    // These checks run only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails later, in injectMembers.
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert sessionStoreProvider != null;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  public static MembersInjector<CreateActivity> create(
      Provider<SantaApiClient> apiClientProvider,
      Provider<EventBus> eventBusProvider,
      Provider<LetterRepository> repositoryProvider,
      Provider<ContextHolder> sessionStoreProvider) {
    return new CreateActivityMembersInjector(
        apiClientProvider, eventBusProvider, repositoryProvider, sessionStoreProvider);
  }

  @Override
  public void injectMembers(CreateActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether activities share an instance depends on each
    // provider's scope.
    instance.apiClient = apiClientProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.repository = repositoryProvider.get();
    instance.sessionStore = sessionStoreProvider.get();
  }
}
