/*
 * Factory that asks AppModule for a ContextHolder on each get and turns a null result into a
 * NullPointerException. DaggerAppComponent wraps it in DoubleCheck, so only the first call reaches
 * the module.
 */
package com.melnerel.santaletter.di;

import com.melnerel.santaletter.ContextHolder;

public final class ContextHolderProvider implements dagger.internal.Factory<ContextHolder> {
  private final AppModule module;

  public ContextHolderProvider(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  public ContextHolder get() {  
    return dagger.internal.Preconditions.checkNotNull(
        module.provideContextHolder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<ContextHolder> create(AppModule module) {  
    return new ContextHolderProvider(module);
  }
}
