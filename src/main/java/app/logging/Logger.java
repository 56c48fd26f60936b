/*
 * Declares a one-method text logging interface with a shared default instance.
 */
package app.logging;

public interface Logger {
    public static final Companion Companion = new Companion(null);

    public static final Logger DEFAULT = new Companion.DefaultLogger();

    void log(String str);
}
