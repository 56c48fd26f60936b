/*
 * Routes taps on parts of a received message to one of two screens. Each listener is built with a
 * fixed type, and onClick switches on it: type 0 opens the sender's profile info over the tapped
 * view, and any other type opens the snap collection for the room. Both paths take the context
 * from the holder. Failures are swallowed and logged only when logging is enabled.
 */
package app.chat.file;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;

import app.file.share.BrariNorUCNavi;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.MsgRoomManager;
import app.message.MsgUtil;

public final class RecvClickListener implements View.OnClickListener {
    public final int type;
    public final RecvViewHolder holder;
    public final String roomId;
    public final MsgData msgData;

    public RecvClickListener(RecvViewHolder h, String roomId, MsgData msgData, int type) {
        this.type = type;
        this.holder = h;
        this.roomId = roomId;
        this.msgData = msgData;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                String roomId = this.roomId;
                MsgData data = this.msgData;
                Context context = holder.context;
                try {
                    // The context is cast to Activity, so a holder built with a non-Activity
                    // context throws ClassCastException here; the catch absorbs it and the tap
                    // does nothing.
                    BrariNorUCNavi.showProfileInfo((Activity) context, v, roomId, data.getSenderID(), data.getSenderCMN(), MsgUtil.getSenderName(context, data));
                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.e(e);
                    }
                }
                return;
            }
            default: {
                String roomId = this.roomId;
                MsgData msgData = this.msgData;
                final Context context = holder.context;
                try {
                    // The room number is resolved from roomId before navigating; if this lookup
                    // throws, navigation is skipped and only the log records it.
                    int msgRoomNo = MsgRoomManager.getInstance(context).getRoomIDNo(roomId);
                    BrariNorUCNavi.gotoMsgSnapCollect(
                            holder.context,
                            roomId,
                            msgRoomNo,
                            msgData.getMsgSeq(),
                            msgData.getSenderCMN(),
                            MsgUtil.getSenderName(context, msgData)
                    );
                } catch (Exception e2) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.e(e2);
                    }
                }
            }
        }
    }

}
