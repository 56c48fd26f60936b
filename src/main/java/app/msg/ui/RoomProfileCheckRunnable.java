/*
 * Runnable that gets the MsgRoomManager instance for its context and calls
 * checkRquestSystemNotiRoomProfile with the same context and the stored ChatRoomInfo.
 */
package app.msg.ui;

import app.message.MsgRoomManager;

import android.content.Context;


public final class RoomProfileCheckRunnable implements Runnable {
    public final Context context;
    public final ChatRoomInfo listener;

    public RoomProfileCheckRunnable(Context context, ChatRoomInfo listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        MsgRoomManager.getInstance(this.context).checkRquestSystemNotiRoomProfile(this.context, this.listener);
    }
}
