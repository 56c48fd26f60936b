/*
 * Handles the keyboard-close callback by calling hideEmoticonPanel and then hideChatGptPanel, each
 * with true, so both panels get the same close request.
 */
package app.msg.ui;

import app.emoticon.CloseImeListener;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class ImeCloseListener implements CloseImeListener {
    public final MsgListActivity activity;

    public ImeCloseListener(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCloseIme() {
        this.activity.hideEmoticonPanel(true);
        this.activity.hideChatGptPanel(true);
    }
}
