/*
 * Opens the soft keyboard for the phone field of JoinSearchPwdActivity, packaged as a Runnable so
 * it can run later.
 */
package app.lorvotix;

import app.util3.AndroidUtil;

import com.drabenia.android.brarinor.join.phoneid.JoinSearchPwdActivity;

public final class ShowKeyboardRunnable implements Runnable {
    public final JoinSearchPwdActivity activity;

    public ShowKeyboardRunnable(JoinSearchPwdActivity searchPwdActivity) {
        this.activity = searchPwdActivity;
    }

    @Override
    public final void run() {
        JoinSearchPwdActivity activity = this.activity;
        // phoneEdit is read when run executes, not at construction, so the view current at that
        // moment is used.
        AndroidUtil.showKeyboard(activity.activity, activity.phoneEdit);
    }
}
