package com.melnerel.santaletter.di;

import com.melnerel.santaletter.LetterRepository;

public final class LetterRepositoryProvider implements a.a.b_2 {
  private final AppModule module;

  @Override
  public Object b() {
    return get();
  }

  public LetterRepositoryProvider(AppModule module) {  
    // Checked only when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  /**
   * Each get asks the module again, which builds a new LetterRepository and opens the database.
   */
  public LetterRepository get() {  
    return a.a.c.a(
        module.provideLetterRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<LetterRepository> create(AppModule module) {  
    return new LetterRepositoryProvider(module);
  }
}
