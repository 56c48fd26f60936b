package com.facebook.fresco.vito.init;

/**
 * Stand-in for Fresco Vito's initializer (the vito-init artifact is not served). The app starts
 * Fresco itself with Fresco.initialize; this only records that Vito was asked to start.
 */
public final class FrescoVito {
    private static boolean initialized;

    private FrescoVito() {
    }

    public static synchronized void initialize() {
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
