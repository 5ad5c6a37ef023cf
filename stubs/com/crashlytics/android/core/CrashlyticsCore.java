package com.crashlytics.android.core;

/**
 * Stand-in for the core of the Crashlytics crash-reporting kit, which is not served here. It holds
 * no settings.
 */
public class CrashlyticsCore {

    public static class Builder {

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
