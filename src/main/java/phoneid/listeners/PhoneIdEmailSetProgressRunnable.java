/*
 * Task that shows the email-set activity's progress dialog only while its privacyResponseReceived
 * flag is false, so running after the response arrives does nothing.
 */
package phoneid.listeners;

import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdEmailSetActivity;

public final class PhoneIdEmailSetProgressRunnable implements Runnable {
    public final PhoneIdEmailSetActivity activity;

    public PhoneIdEmailSetProgressRunnable(final PhoneIdEmailSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(!activity.privacyResponseReceived) {
            activity.showProgressDialog();
        }
    }
}
