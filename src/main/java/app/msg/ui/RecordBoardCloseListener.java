/*
 * Board event listener for the message list. Closing a board records it as dismissed for the room
 * when the room id is not blank, then removes the board from the activity either way. Expanding
 * the board asks the edit text's close listener to hide the IME, and any failure is logged when
 * logging is on.
 */
package app.msg.ui;

import app.message.MsgRoomManager;

import android.content.Context;

import app.async.StringUtil;
import app.log.AppLogger;
import app.log.LogConfig;

public final class RecordBoardCloseListener implements BoardEventListener {

    public final MsgListBaseActivity recorder;

    public RecordBoardCloseListener(final MsgListBaseActivity recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onBoardClose(final String roomId, final String boardId) {
        if (!StringUtil.isNullOrBlank(roomId)) {
            final Context ctx = MsgListBaseActivity.getBaseContextOf(this.recorder);
            final MsgRoomManager manager = MsgRoomManager.getInstance(ctx);
            manager.setMsgRoomBoardDismissed(roomId, boardId);
        }

        // Runs even for a blank room id, so the board is removed whether or not a dismissal was
        // stored.
        MsgListBaseActivity.deleteBoard(this.recorder);
    }

    @Override
    public void onBoardExpanded() {
        try {
            this.recorder.editText.mOnCloseListener.onCloseIme();
        } catch (final Exception ex) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(ex);
            }
        }
    }
}
