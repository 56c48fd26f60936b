/*
 * On each layout pass, infers whether something covers the bottom of the window by comparing the
 * visible display frame with the root view height. The result is stored in isAttachMenuShown.
 */
package app.msg.ui;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MsgListActivity activity;

    public KeyboardVisibilityListener(MsgListActivity msgListActivity) {
        this.activity = msgListActivity;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        Rect rect = new Rect();
        MsgListActivity msgListActivity = this.activity;
        msgListActivity.drawerLayout.getWindowVisibleDisplayFrame(rect);
        int height = msgListActivity.drawerLayout.getRootView().getHeight();
        // The bottom counts as covered when more than 15% of the root height is hidden below the
        // frame: a 2000 px root with frame bottom 1400 hides 600, which exceeds 300. Edit-mode
        // buttons are switched on only on the change from uncovered to covered, not on every
        // layout pass.
        if (height - rect.bottom > height * 0.15d) {
            if (!msgListActivity.isAttachMenuShown) {
                msgListActivity.setEditModeButtons(true);
            }
            msgListActivity.isAttachMenuShown = true;
        } else {
            msgListActivity.isAttachMenuShown = false;
        }
    }
}
