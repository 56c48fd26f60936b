package com.drabenia.android.brarinor.main;

/**
 * Confirm of the login-failure dialog: leaves for the login screen, with the kick-out notice if
 * one is stored. Posted so the dialog is gone first.
 */
public final class KickoutRunnable implements Runnable {
    public final BaseActivity activity;
    public final boolean isBackLogin;

    public KickoutRunnable(BaseActivity activity, boolean isBackLogin) {
        this.activity = activity;
        this.isBackLogin = isBackLogin;
    }

    @Override
    public void run() {
        activity.gotoLoginActivity();
    }
}
