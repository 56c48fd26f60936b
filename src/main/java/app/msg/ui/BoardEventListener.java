/*
 * Callbacks for closing a board, identified by room ID and board sequence, and for expanding it.
 */
package app.msg.ui;

public interface BoardEventListener {
    void onBoardClose(String roomId, String boardSeq);

    void onBoardExpanded();
}
