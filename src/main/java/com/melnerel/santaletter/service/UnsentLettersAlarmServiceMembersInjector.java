package com.melnerel.santaletter.service;

public final class UnsentLettersAlarmServiceMembersInjector implements a.a_2<UnsentLettersAlarmService> {
  private final javax.a.a_2<com.melnerel.santaletter.LetterRepository> letterStoreProvider;
  public UnsentLettersAlarmServiceMembersInjector(
      javax.a.a_2<com.melnerel.santaletter.LetterRepository> letterStoreProvider) {  
      assert letterStoreProvider != null;
    this.letterStoreProvider = letterStoreProvider;
  }

  public static a.a_2<UnsentLettersAlarmService> create(
      javax.a.a_2<com.melnerel.santaletter.LetterRepository> letterStoreProvider) {
    return new UnsentLettersAlarmServiceMembersInjector(letterStoreProvider);
  }

  @Override
  public void a(UnsentLettersAlarmService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.letterStore = letterStoreProvider.b();
  }
}
