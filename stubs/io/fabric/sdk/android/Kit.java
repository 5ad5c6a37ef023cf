package io.fabric.sdk.android;

/**
 * Stand-in for a Fabric kit (the type Fabric.Builder.kits takes); Fabric is not served here.
 */
public abstract class Kit {
}
