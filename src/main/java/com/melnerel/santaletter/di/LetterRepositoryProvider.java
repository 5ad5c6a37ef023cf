/*
 * Factory that builds a LetterRepository through AppModule on each get, which opens the database
 * every time. DaggerAppComponent wraps it in DoubleCheck, so the graph keeps a single repository.
 */
package com.melnerel.santaletter.di;

import com.melnerel.santaletter.LetterRepository;

public final class LetterRepositoryProvider implements dagger.internal.Factory<LetterRepository> {
  private final AppModule module;

  public LetterRepositoryProvider(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  public LetterRepository get() {  
    return dagger.internal.Preconditions.checkNotNull(
        module.provideLetterRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<LetterRepository> create(AppModule module) {  
    return new LetterRepositoryProvider(module);
  }
}
