/*
 * Dialog buttons for a link warning. Confirm opens the stored URL through the board view, but only
 * when isWebUrl accepts it.
 */
package app.msg.ui;

import app.async.WebInfoUtil;
import app.dialog2.DialogClickListener;
import com.drabenia.android.brarinor.uc3.msg.view.MRoomBoardView;

public final class UrlConfirmListener implements DialogClickListener {
    public final String url;
    public final MRoomBoardView boardView;

    public UrlConfirmListener(MRoomBoardView mRoomBoardView, String url) {
        this.url = url;
        this.boardView = mRoomBoardView;
    }

    @Override // app.dialog2.DialogClickListener
    public final boolean onCancelButtonClick() {
        return true;
    }

    @Override // app.dialog2.DialogClickListener
    public final boolean onConfirmButtonClick() {
        String url = this.url;
        if (WebInfoUtil.isWebUrl(url)) {
            this.boardView.showOpenLink(url);
            // Confirm returns false whether or not the link opened, while cancel and dismiss
            // return true. What that return value means is decided by the dialog.
            return false;
        }
        return false;
    }

    @Override // app.dialog2.DialogClickListener
    public final boolean onDismiss() {
        return true;
    }
}
