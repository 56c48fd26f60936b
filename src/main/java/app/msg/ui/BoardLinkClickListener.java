/*
 * Decides what a link tap on a board does. With no board, nothing happens. When URL alerts are
 * enabled and the board was registered by someone other than the logged-in user, a confirmation
 * popup is shown; otherwise only web URLs are opened directly.
 */
package app.msg.ui;

import app.async.WebInfoUtil;
import app.chat.file.OnLinkClickListener;
import app.prefs.LoginUtils;
import app.prefs.MsgPreference;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorBoard;
import com.drabenia.android.brarinor.uc3.msg.view.MRoomBoardView;

public final class BoardLinkClickListener implements OnLinkClickListener {
    public final MRoomBoardView boardView;

    public BoardLinkClickListener(MRoomBoardView mRoomBoardView) {
        this.boardView = mRoomBoardView;
    }

    @Override // app.chat.file.OnLinkClickListener
    public final void onLinkClickListener(String url) {
        MRoomBoardView mRoomBoardView = this.boardView;
        BrariNorBoard brariNorBoard = mRoomBoardView.board;
        if (brariNorBoard != null) {
            // The owner check compares CMN values, so the user's own boards skip the alert. In the
            // popup branch the URL is passed on without the isWebUrl check.
            if (MsgPreference.getInstance(mRoomBoardView.getContext()).isShowUrlLinkAlert() && !LoginUtils.getBrariNorUser(mRoomBoardView.getContext()).mCMN.equals(brariNorBoard.getCMNRegister())) {
                mRoomBoardView.showUrlLinkPopup(url);
            } else if (WebInfoUtil.isWebUrl(url)) {
                mRoomBoardView.showOpenLink(url);
            }
        }
    }
}
