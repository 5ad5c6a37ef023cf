package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's logger type (what Fabric.Builder.logger takes); Fabric is not served here.
 */
public interface Logger {
}
