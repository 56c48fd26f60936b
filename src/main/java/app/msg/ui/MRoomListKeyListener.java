/*
 * Key listener for a room-list dialog that decides whether the back key may close it, based on the
 * label the listener was built with.
 */
package app.msg.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.view.MRoomListActivity;

public final class MRoomListKeyListener implements DialogInterface.OnKeyListener {
    public final MRoomListActivity activity;
    public final String backLabel;

    public MRoomListKeyListener(final MRoomListActivity activity, final String backLabel) {
        this.activity = activity;
        this.backLabel = backLabel;
    }

    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        // If backLabel equals the back-label resource, back is consumed by returning true and the
        // dialog stays open. Any other label dismisses the dialog but still returns false. Other
        // keys pass through with false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final String backLabel = this.activity.getString(R.string.msg_popup_msgroom_back);
            // backLabel must not be null, because equals is called on it.
            if (this.backLabel.equals(backLabel)) {
                return true;
            }
            dialog.dismiss();
        }
        return false;
    }
}
