/*
 * Runs on every dismissal of the popup it is set on, whatever closed it, and hands the invite
 * screen to the screen's static clearPopup.
 */
package app.ellavio;

import android.widget.PopupWindow;

import com.drabenia.android.brarinor.uc3.tree.EllaVioInviteRecvActivity;

/** Forgets the invite screen's member popup once it is dismissed. */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final EllaVioInviteRecvActivity activity;

    public PopupDismissListener(EllaVioInviteRecvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        EllaVioInviteRecvActivity.clearPopup(activity);
    }
}
