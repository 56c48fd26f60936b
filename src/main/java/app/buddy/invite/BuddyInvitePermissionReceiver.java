/*
 * Broadcast receiver tied to BuddyInviteActivity that reacts to the RECEIVER_PERMISSION action,
 * which BuddyRecommendClickListener sends through LocalBroadcastManager. It installs a
 * BuddyInvitePermissionListener on the activity and then checks the phone permission for the
 * running platform level. When checkPermission returns true, it goes straight to phone number
 * input. Exceptions are logged only when logging is enabled.
 */
package app.buddy.invite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.AppLogger;
import app.log.LogConfig;
import app.util3.AndroidUtil;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyInviteActivity;

/**
 * SDK 30이상 : android.permission.READ_PHONE_NUMBERS, 그 미만 : android.permission.READ_PHONE_STATE 권한을 확인한다.
 */
public final class BuddyInvitePermissionReceiver extends BroadcastReceiver {
    public final BuddyInviteActivity activity;

    public BuddyInvitePermissionReceiver(BuddyInviteActivity activity) {
      this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent == null)
        return;

      String action = intent.getAction();
      if (action == null) {
        return;
      }

      try {
        // compareTo(action) == 0 is an exact string match; any other action does nothing.
        if ("com.drabenia.android.brarinor.uc.action.RECEIVER_PERMISSION".compareTo(action) == 0) {
          // Set before the check, so the activity holds a listener whose grant and deny paths both
          // lead to gotoAuthPhoneNumInput.
          activity.permissionListener = new BuddyInvitePermissionListener(activity);

          if (AndroidUtil.hasAndroidR()) {
            if (activity.checkPermission("android.permission.READ_PHONE_NUMBERS")) {
              activity.gotoAuthPhoneNumInput();
            }
          }else{
            if (activity.checkPermission("android.permission.READ_PHONE_STATE")) {
              activity.gotoAuthPhoneNumInput();
            }
          }
        }
      } catch (Exception e) {
        if (LogConfig.LOG_ENABLE)
          AppLogger.logException(e);
      }
    }

}
