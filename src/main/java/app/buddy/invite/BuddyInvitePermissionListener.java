/*
 * Permission result handler that BuddyInvitePermissionReceiver installs on BuddyInviteActivity
 * before it checks a phone permission; either result sends the activity to its phone number input
 * step.
 */
package app.buddy.invite;

import app.permission.PermissionListener;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyInviteActivity;

// 권한 허용/거부와 관계없이 같은 처리를 한다.
public final class BuddyInvitePermissionListener implements PermissionListener {
    public final BuddyInviteActivity activity;

    public BuddyInvitePermissionListener(BuddyInviteActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
      activity.gotoAuthPhoneNumInput();
    }

    @Override
    public void onPermissionDenied(StringBuilder stringBuilder) {
      // The denial details in stringBuilder are not used.
      activity.gotoAuthPhoneNumInput();
    }

}
