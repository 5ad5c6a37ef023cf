/*
 * Fills UnsentLettersAlarmService's letterStore field from a provider, asking the provider again
 * on every injectMembers call; create and the constructor build the same injector.
 */
package com.melnerel.santaletter.service;

public final class UnsentLettersAlarmServiceMembersInjector implements dagger.MembersInjector<UnsentLettersAlarmService> {
  private final javax.inject.Provider<com.melnerel.santaletter.LetterRepository> letterStoreProvider;
  public UnsentLettersAlarmServiceMembersInjector(
      javax.inject.Provider<com.melnerel.santaletter.LetterRepository> letterStoreProvider) {  
      assert letterStoreProvider != null;
    this.letterStoreProvider = letterStoreProvider;
  }

  public static dagger.MembersInjector<UnsentLettersAlarmService> create(
      javax.inject.Provider<com.melnerel.santaletter.LetterRepository> letterStoreProvider) {
    return new UnsentLettersAlarmServiceMembersInjector(letterStoreProvider);
  }

  @Override
  public void injectMembers(UnsentLettersAlarmService instance) {
    // Rejects a null target before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.letterStore = letterStoreProvider.get();
  }
}
