/*
 * Callback that carries an int result for a message room close.
 */
package app.msg.ui;

public interface MsgRoomCloseListener {
    void onMsgRoomClose(int result);
}
