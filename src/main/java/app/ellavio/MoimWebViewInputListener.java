/*
 * Routes taps and focus events from the message input bar to MoimWebViewActivity. The enter key
 * sends only while the user's send-by-enter setting is on, while the send button always sends.
 */
package app.ellavio;

import android.view.View;

import com.drabenia.android.brarinor.uc3.tree.MoimWebViewActivity;

import app.prefs.SettingsManager;

public final class MoimWebViewInputListener implements MoimWebInputListener {
    public final MoimWebViewActivity activity;

    public MoimWebViewInputListener(MoimWebViewActivity moimWebViewActivity) {
        this.activity = moimWebViewActivity;
    }

    @Override
    public boolean onClickEnterButton(String message) {
        MoimWebViewActivity moimWebViewActivity = this.activity;
        // The setting is read on every enter press, so a change applies to the next press; when it
        // is off, this returns false without sending.
        if (SettingsManager.getInstance(moimWebViewActivity.mContext)
                .getSettings(moimWebViewActivity.mContext).mSendByEnter) {
            return moimWebViewActivity.sendInputMessage(message);
        }
        return false;
    }

    @Override
    public void onClickPlusButton() {
        this.activity.gotoPlusWebview();
    }

    @Override
    public void onClickResultInputToolButton(boolean show) {
        this.activity.showEmoticonPalletLayout(show);
    }

    @Override
    public boolean onClickSendButton(String message) {
        return this.activity.sendInputMessage(message);
    }

    @Override
    public void onEditTextFocusChanged(View view, boolean hasFocus) {
        // Losing focus does nothing; only gaining it scrolls to the bottom.
        if (hasFocus) {
            this.activity.scrollToBottom();
        }
    }

    @Override
    public void onEditTextTouched(View view) {
        this.activity.hideEmoticonPallet();
    }
}
