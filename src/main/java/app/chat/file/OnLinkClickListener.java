/*
 * Callback that receives the URL string of a tapped link.
 */
package app.chat.file;

public interface OnLinkClickListener {
    void onLinkClickListener(String url);
}
