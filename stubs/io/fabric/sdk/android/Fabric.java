package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric, the host of the Crashlytics kit, which is not served here. with() starts
 * nothing: the stand-in kits need no setup.
 */
public class Fabric {

    public static Fabric with(Fabric fabric) {
        return fabric;
    }

    public static class Builder {

        public Builder(Context context) {
        }

        /**
         * The kits are dropped, unlike the library, where with() starts each kit.
         */
        public Builder kits(Kit... kits) {
            return this;
        }

        public Builder logger(Logger logger) {
            return this;
        }

        public Fabric build() {
            return new Fabric();
        }
    }
}
