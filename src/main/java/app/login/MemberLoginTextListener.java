package app.login;

import app.ui.listener.TextChangeRequestListener;
import com.drabenia.android.brarinor.uc3.login.MemberLoginActivity;

/**
 * Text-change listener that, on each change, re-evaluates MemberLoginActivity.hasRequiredInput for
 * its activity and enables or disables the login action to match.
 */
public final class MemberLoginTextListener implements TextChangeRequestListener {

   public final MemberLoginActivity activity;

   public MemberLoginTextListener(MemberLoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onRequestTextChanged() {
      activity.setLoginEnabled(MemberLoginActivity.hasRequiredInput(activity));
   }
}
