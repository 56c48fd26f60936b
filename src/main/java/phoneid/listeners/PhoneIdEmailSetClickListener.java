/*
 * View click handler for the email-set screen: mode 0 submits the email set, passing the clicked
 * view along, and any other mode launches the force-set activity instead.
 */
package phoneid.listeners;

import android.view.View;

import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdEmailSetActivity;

public final class PhoneIdEmailSetClickListener implements View.OnClickListener {
    /** 클릭 시 실행할 동작을 고르는 값 */
    public final int mode;
    public final PhoneIdEmailSetActivity activity;

    public PhoneIdEmailSetClickListener(final PhoneIdEmailSetActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        switch(mode) {
            case 0:
                // The clicked view is handed on to submitEmailSet, unlike the other branch, which
                // needs no view.
                int noArg = PhoneIdEmailSetActivity.NO_ARG; activity.submitEmailSet(v);
                return;
            default:
                noArg = PhoneIdEmailSetActivity.NO_ARG; activity.launchForceSetActivity();
                return;
        }
    }
}
