/*
 * Callback that receives a room's new caution state.
 */
package app.msgmenu;

public interface CautionRoomListener {
     void setCautionRoomView(boolean isNotify);
}
