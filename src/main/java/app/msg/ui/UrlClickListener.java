/*
 * Callback that receives a clicked URL as a string.
 */
package app.msg.ui;

public interface UrlClickListener {
    void onClickUrl(String str);
}
