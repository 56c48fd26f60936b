/*
 * Callback for a long click on a message; it takes no arguments.
 */
package app.msg.ui;

public interface LongClickMsgListener {
    void onLongClickMsg();
}
