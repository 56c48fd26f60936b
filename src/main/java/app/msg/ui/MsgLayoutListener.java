/*
 * Runs after each layout pass of the chat screen. Only right after a configuration change, it
 * scrolls to the list end when the list was at its end and marks a scroll restore as pending.
 * Clearing mIsConfigChanging makes later layout passes do nothing.
 */
package app.msg.ui;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class MsgLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MsgListActivity activity;

    public MsgLayoutListener(MsgListActivity msgListActivity) {
        this.activity = msgListActivity;
    }

    @Override
    public final void onGlobalLayout() {

        MsgListActivity ma = activity;

        RelativeLayout settingLayout = ma.contentLayout;

        if (ma.mIsConfigChanging) {

            if (MsgListActivity.isListEnd) {
                ma.scrollToMessage(1, 0);
                ma.scrollRestorePending = true;
            }

            ma.mIsConfigChanging = false;
        }
    }
}
