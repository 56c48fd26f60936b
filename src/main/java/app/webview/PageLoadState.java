package app.webview;

/**
 * Load phases LoadStateWebViewClient publishes: a URL is being handled, a page started, a page
 * finished.
 */
public enum PageLoadState {
    LOADING,
    START,
    FINISHED
}
