package com.melnerel.santaletter.service;

public final class CheckAnswersServiceMembersInjector implements a.a_2<CheckAnswersService> {
  private final javax.a.a_2<com.melnerel.santaletter.LetterRepository> letterStoreProvider;
  private final javax.a.a_2<com.melnerel.santaletter.client.SantaApiClient> apiClientProvider;
  private final javax.a.a_2<org.greenrobot.eventbus.c> eventBusProvider;
  public CheckAnswersServiceMembersInjector(
      javax.a.a_2<com.melnerel.santaletter.LetterRepository> letterStoreProvider,       javax.a.a_2<com.melnerel.santaletter.client.SantaApiClient> apiClientProvider,       javax.a.a_2<org.greenrobot.eventbus.c> eventBusProvider) {  
      assert letterStoreProvider != null;
    this.letterStoreProvider = letterStoreProvider;  
      assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;  
      assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static a.a_2<CheckAnswersService> create(
      javax.a.a_2<com.melnerel.santaletter.LetterRepository> letterStoreProvider, javax.a.a_2<com.melnerel.santaletter.client.SantaApiClient> apiClientProvider, javax.a.a_2<org.greenrobot.eventbus.c> eventBusProvider) {
    return new CheckAnswersServiceMembersInjector(letterStoreProvider, apiClientProvider, eventBusProvider);
  }

  @Override
  public void a(CheckAnswersService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.letterStore = letterStoreProvider.b();
    instance.apiClient = apiClientProvider.b();
    instance.eventBus = eventBusProvider.b();
  }
}
