/*
 * Handler that runs the message list's startup steps by message code and records progress in the
 * activity's handlerSeq. Code 1 either requests secret room info and stops there, or sends pending
 * share messages. Code 2 only sends them, and code 3 goes straight to the common step. The common
 * step sets handlerSeq to 3 and may append the attach view. Unknown codes go directly to the base
 * handler.
 */
package app.msg.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.log.AppLogger;
import app.log.LogConfig;
import app.message.MsgUtil;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class MsgListStartupHandler extends Handler {
    public final MsgListActivity activity;

    public MsgListStartupHandler(MsgListActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.handlerSeq = 1;
                // An open secret room without a valid room id must fetch its info first. The early
                // return skips the common step, so handlerSeq stays at 1.
                if (this.activity.mRoomInfo.isOpenRoom && this.activity.mRoomInfo.isSecretRoom && !MsgUtil.isValidRoomId(this.activity.mRoomInfo.roomIDStr)) {
                    this.activity.requestSecretRoomInfo();
                    return;
                } else {
                    MsgListActivity.sendPendingShareMsg(this.activity);
                    break;
                }
            case 2:
                MsgListActivity.sendPendingShareMsg(this.activity);
                break;
            case 3:
                break;
            default:
                super.handleMessage(msg);
                return;
        }
        // Reached by codes 1, 2 and 3 once their own work is done; the default case returns before
        // this line.
        this.activity.handlerSeq = 3;
        // Any exception while checking the room is caught, and logged only when logging is
        // enabled. Startup continues and the attach view is simply not added.
        try {
            // Non-buddy one-to-one rooms get the attach view appended
            if (!this.activity.mRoomInfo.isSelfRoom && !this.activity.mRoomInfo.isSystemNotiRoom
                    && (this.activity.updateNonBuddyCmns() || this.activity.mRoomInfo.refList.size() > 1 && this.activity.mRoomInfo.refList.get(1) != null) && MsgUtil.isSingleRoom(this.activity.mRoomInfo.roomIDStr) && !this.activity.mRoomInfo.refList.get(1).isBrariNorBuddy() && !this.activity.mRoomInfo.isChatGptRoom) {
                // Adding at getChildCount places the attach view after all existing children.
                this.activity.attachContainer.addView(this.activity.attachView, this.activity.attachContainer.getChildCount());
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        // Known codes also end in the base handler, so every message reaches it.
        super.handleMessage(msg);
    }
}
