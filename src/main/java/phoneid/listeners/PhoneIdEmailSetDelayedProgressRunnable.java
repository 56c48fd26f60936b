/*
 * Deferred task that shows the email-set activity's progress dialog only if its privacy response
 * flag is still false when it runs, so an earlier response suppresses the dialog.
 */
package phoneid.listeners;

import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdEmailSetActivity;

public final class PhoneIdEmailSetDelayedProgressRunnable implements Runnable {
    public final PhoneIdEmailSetActivity activity;

    public PhoneIdEmailSetDelayedProgressRunnable(final PhoneIdEmailSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(!activity.privacyResponseReceived) {
            activity.showProgressDialog();
        }
    }
}
