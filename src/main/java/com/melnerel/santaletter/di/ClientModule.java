/*
 * The concrete module the component builder requires; it adds a SantaApiClient, built new on every
 * call.
 */
package com.melnerel.santaletter.di;

import android.content.Context;

import com.melnerel.santaletter.client.SantaApiClient;

public class ClientModule extends AppModule {

    public ClientModule(Context context) {
        super(context);
    }

    public SantaApiClient provideApiClient() {
        return new SantaApiClient();
    }
}
