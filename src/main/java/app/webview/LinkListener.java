/*
 * Lets another component open a URL picked from the context menu.
 */
package app.webview;

public interface LinkListener {

    void openLink(String url);
}
