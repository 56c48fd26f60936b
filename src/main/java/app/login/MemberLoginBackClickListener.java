/*
 * View click listener that forwards a click to the member login activity's onBackPressed, so an
 * on-screen back control behaves like the system back key.
 */
package app.login;

import android.view.View;

import com.drabenia.android.brarinor.uc3.login.MemberLoginActivity;

public final class MemberLoginBackClickListener implements View.OnClickListener {

   public final MemberLoginActivity activity;

   public MemberLoginBackClickListener(MemberLoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.onBackPressed();
   }
}
