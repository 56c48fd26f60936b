/*
 * Handles the three buttons of the SMS authentication step of the join flow with one listener
 * class, and the action code given at construction picks the button. Action 0 clears the entered
 * code and asks the fragment's view model for a new SMS. Action 1 goes back through the host
 * activity. Any other value hides the keyboard and submits the typed code for verification. Every
 * branch reads its state from the fragment only: its binding, its view model and its context.
 */
package app.login2;

import android.content.Context;
import android.view.View;

import androidx.activity.ComponentActivity;

import kotlin.jvm.internal.Intrinsics;
import app.util3.AndroidUtil;
import com.drabenia.android.brarinor.join.telrovex.TelroVexActivity;
import com.drabenia.android.brarinor.join.telrovex.data.model.TelroVexUserInfo;
import com.drabenia.android.brarinor.join.telrovex.view.JoinAuthSmsFragment;
import telrovex.viewmodel.AuthNumberViewModel;

public final class JoinAuthSmsClickListener implements View.OnClickListener {
    /**
     * Only 0 and 1 have their own branches; every other value, negative ones included, runs the
     * verify branch.
     */
    public final int action;
    public final JoinAuthSmsFragment fragment;

    public JoinAuthSmsClickListener(JoinAuthSmsFragment fragment2, int i) {
        this.action = i;
        this.fragment = fragment2;
    }

    @Override
    public final void onClick(View view) {
        TelroVexActivity telroVexActivity;
        TelroVexActivity telroVexActivity2;
        TelroVexUserInfo telroVexUserInfo;
        TelroVexUserInfo telroVexUserInfo2;
        switch (this.action) {
            case 0:
                // Resends the SMS code to the number held by the join activity
                JoinAuthSmsFragment joinAuthSmsFragment = this.fragment;
                Intrinsics.checkNotNullParameter(joinAuthSmsFragment, "this$0");
                // The field is emptied before the new SMS is requested, so the previous code is
                // not left there when the new one arrives.
                joinAuthSmsFragment.getBinding().authNumber.setText("");
                // Country code and phone number both fall back to "" when the context is not an
                // TelroVexActivity or its user info or field is null. The resend request is still
                // sent in that case.
                String phoneNumberText = "";
                String countryCode = "";
                Context context = joinAuthSmsFragment.getContext();
                if (context instanceof TelroVexActivity) {
                    telroVexActivity2 = (TelroVexActivity) context;
                } else {
                    telroVexActivity2 = null;
                }
                if (!(telroVexActivity2 == null || (telroVexUserInfo2 = telroVexActivity2.getTelroVexUserInfo()) == null)) {
                    String countryCodeNum = telroVexUserInfo2.getCountryCodeNum();
                    if (countryCodeNum != null) {
                        countryCode = countryCodeNum;
                    }
                }
                // This second lookup does not depend on the first one, so a null country code does
                // not stop the phone number from being read, and the reverse holds too.
                Context phoneContext = joinAuthSmsFragment.getContext();
                if (phoneContext instanceof TelroVexActivity) {
                    telroVexActivity = (TelroVexActivity) phoneContext;
                } else {
                    telroVexActivity = null;
                }
                if (telroVexActivity != null && (telroVexUserInfo = telroVexActivity.getTelroVexUserInfo()) != null) {
                    String phoneNumber = telroVexUserInfo.getPhoneNumber();
                    if (phoneNumber != null) {
                        phoneNumberText = phoneNumber;
                    }
                }
                // getContext returns null when the fragment is not attached, and that null is
                // passed on to the view model unchanged.
                joinAuthSmsFragment.getJoinAuthSmsViewModel().requestSMS_NUMBER(joinAuthSmsFragment.getContext(), "second", countryCode, phoneNumberText);
                return;
            case 1:
                JoinAuthSmsFragment joinAuthSmsFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(joinAuthSmsFragment2, "this$0");
                ComponentActivity activity = joinAuthSmsFragment2.getActivity();
                if (activity != null) {
                    // The click goes through the activity's own back handling; with no attached
                    // activity the click does nothing.
                    activity.onBackPressed();
                    return;
                }
                return;
            default:
                JoinAuthSmsFragment joinAuthSmsFragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(joinAuthSmsFragment3, "this$0");
                // A click that arrives with a null view throws here, before the keyboard is hidden
                // or anything is sent.
                Intrinsics.checkNotNull(view);
                AndroidUtil.hideKeyboard(joinAuthSmsFragment3.getContext(), view);
                // String.valueOf turns a null text into the four characters "null" rather than
                // failing, and those characters would then be sent for verification.
                String valueOf = String.valueOf(joinAuthSmsFragment3.getBinding().authNumber.getText());
                // Verification sends only the context and the typed code; unlike the resend
                // branch, no country code or phone number is read.
                joinAuthSmsFragment3.getJoinAuthSmsViewModel().requestVERIFY_AUTH_NUMBER(joinAuthSmsFragment3.getContext(), "", valueOf);
                return;
        }
    }
}
