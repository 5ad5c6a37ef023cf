package com.melnerel.santaletter.di;

import com.melnerel.santaletter.ContextHolder;

public final class ContextHolderProvider implements a.a.b_2 {
  private final AppModule module;

  @Override
  public Object b() {
    return get();
  }

  public ContextHolderProvider(AppModule module) {  
    // Checked only when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  /**
   * Calls the module on every get, so each call yields a new ContextHolder.
   */
  public ContextHolder get() {  
    return a.a.c.a(
        module.provideContextHolder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<ContextHolder> create(AppModule module) {  
    return new ContextHolderProvider(module);
  }
}
