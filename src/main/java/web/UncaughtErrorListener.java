package web;

/**
 * Hears a web page's uncaught script error, with the console message that reported it.
 */
public interface UncaughtErrorListener {
    void onError(String message);
}
