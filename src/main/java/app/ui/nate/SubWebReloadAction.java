package app.ui.nate;

import Z6.O_2;

import com.drabenia.android.brarinor.uc3.nate.NateSubWebActivity;

import app.util2.y_2;

import app.webview.PageLoadState;

/**
 * Observer body for page load state. Any new state, whatever its value, refreshes the back and
 * forward buttons.
 */
public final class SubWebReloadAction extends y_2 implements n7.l_2 {
    public final NateSubWebActivity activity;

    public SubWebReloadAction(NateSubWebActivity nateSubWebActivity) {
        super(1);
        this.activity = nateSubWebActivity;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((PageLoadState) obj);
        return O_2.INSTANCE;
    }

    public final void invoke(PageLoadState pageLoadState) {
        this.activity.updateNavigationButtons();
    }
}
