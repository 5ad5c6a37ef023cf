package com.melnerel.santaletter.di;

import com.melnerel.santaletter.client.SantaApiClient;

public final class ApiClientProvider implements a.a.b_2 {
  /**
   * Typed to ClientModule because only that subclass provides the API client.
   */
  private final ClientModule module;

  @Override
  public Object b() {
    return get();
  }

  public ApiClientProvider(ClientModule module) {  
    assert module != null;
    this.module = module;
  }

  /**
   * Each get builds a new SantaApiClient.
   */
  public SantaApiClient get() {  
    return a.a.c.a(
        module.provideApiClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<SantaApiClient> create(ClientModule module) {  
    return new ApiClientProvider(module);
  }
}
