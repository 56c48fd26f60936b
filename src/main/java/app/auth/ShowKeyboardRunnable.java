/*
 * Wraps the keyboard-show call for the activity's phone-number field in a Runnable, so it can be
 * posted and run later.
 */
package app.auth;

import app.util3.AndroidUtil;

import com.drabenia.android.brarinor.uc3.auth.AuthPhoneNumInputActivity;

/**
 * {@link AuthPhoneNumInputActivity} 키보드 노출용 {@link Runnable} 클래스.
 *
 */
public final class ShowKeyboardRunnable implements Runnable {
    public final AuthPhoneNumInputActivity activity;

    public ShowKeyboardRunnable(AuthPhoneNumInputActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        AndroidUtil.showKeyboard(AuthPhoneNumInputActivity.contextOf(activity), activity.phoneNumberInput);
    }

}
