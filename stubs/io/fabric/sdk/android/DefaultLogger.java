package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's default logger; Fabric is not served here and the stand-in logs nothing.
 */
public class DefaultLogger implements Logger {
}
