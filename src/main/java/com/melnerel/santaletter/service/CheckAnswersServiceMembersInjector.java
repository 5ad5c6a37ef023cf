/*
 * Fills CheckAnswersService's three package-private fields from providers. Each provider is asked
 * for a value on every injectMembers call, so whether instances are shared depends on that
 * provider. The static create and the constructor build the same injector. The constructor's null
 * checks are asserts and run only with assertions enabled.
 */
package com.melnerel.santaletter.service;

public final class CheckAnswersServiceMembersInjector implements dagger.MembersInjector<CheckAnswersService> {
  private final javax.inject.Provider<com.melnerel.santaletter.LetterRepository> letterStoreProvider;
  private final javax.inject.Provider<com.melnerel.santaletter.client.SantaApiClient> apiClientProvider;
  private final javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;
  public CheckAnswersServiceMembersInjector(
      javax.inject.Provider<com.melnerel.santaletter.LetterRepository> letterStoreProvider,       javax.inject.Provider<com.melnerel.santaletter.client.SantaApiClient> apiClientProvider,       javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {  
      assert letterStoreProvider != null;
    this.letterStoreProvider = letterStoreProvider;  
      assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;  
      assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static dagger.MembersInjector<CheckAnswersService> create(
      javax.inject.Provider<com.melnerel.santaletter.LetterRepository> letterStoreProvider, javax.inject.Provider<com.melnerel.santaletter.client.SantaApiClient> apiClientProvider, javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    return new CheckAnswersServiceMembersInjector(letterStoreProvider, apiClientProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(CheckAnswersService instance) {
    // Rejects a null target with a descriptive message before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, which needs them to be package-private in the same
    // package.
    instance.letterStore = letterStoreProvider.get();
    instance.apiClient = apiClientProvider.get();
    instance.eventBus = eventBusProvider.get();
  }
}
