/*
 * Factory that asks ClientModule for a SantaApiClient on every get, so each call builds a new
 * client. A null from the module becomes a NullPointerException carrying the message shown.
 */
package com.melnerel.santaletter.di;

import com.melnerel.santaletter.client.SantaApiClient;

public final class ApiClientProvider implements dagger.internal.Factory<SantaApiClient> {
  private final ClientModule module;

  public ApiClientProvider(ClientModule module) {  
    assert module != null;
    this.module = module;
  }

  public SantaApiClient get() {  
    return dagger.internal.Preconditions.checkNotNull(
        module.provideApiClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<SantaApiClient> create(ClientModule module) {  
    return new ApiClientProvider(module);
  }
}
