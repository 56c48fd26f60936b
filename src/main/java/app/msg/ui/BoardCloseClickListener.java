/*
 * Handles clicks on a room board view in one of two modes chosen at construction. Mode 0 toggles
 * the board's expanded state, and any other mode reports a close of the current board to the
 * board's listener. The board view's fields are read at click time, so the click acts on the board
 * shown at that moment.
 */
package app.msg.ui;

import android.view.View;

import app.log.AppLogger;
import app.log.LogConfig;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorBoard;
import com.drabenia.android.brarinor.uc3.msg.view.MRoomBoardView;

public final class BoardCloseClickListener implements View.OnClickListener {
    public final int mode;
    public final MRoomBoardView boardView;

    public BoardCloseClickListener(MRoomBoardView mRoomBoardView, int mode) {
        this.mode = mode;
        this.boardView = mRoomBoardView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MRoomBoardView boardView = this.boardView;
        int i;
        // Mode 0 passes the inverse of isExpanded, so each click flips between expanded and
        // collapsed.
        switch (this.mode) {
            case 0:
                i = MRoomBoardView.INITIAL_STATE;
                boardView.applyExpandState(!boardView.isExpanded);
                return;
            default:
                i = MRoomBoardView.INITIAL_STATE;
                // Nothing happens when either the listener or the board is null. The close event
                // carries the room ID and the board sequence converted to a string. Exceptions
                // from the listener are swallowed and logged only when LOG_ENABLE is set.
                BoardEventListener listener = boardView.boardListener;
                if (listener != null) {
                    if (boardView.board != null) {
                        try {
                            BrariNorBoard board = boardView.board;
                            String roomID = board.roomID;
                            String valueOf = String.valueOf(boardView.board.boardSeq);
                            listener.onBoardClose(roomID, valueOf);
                            return;
                        } catch (Exception e) {
                            if (LogConfig.LOG_ENABLE) {
                                AppLogger.logException(e);
                                return;
                            }
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
