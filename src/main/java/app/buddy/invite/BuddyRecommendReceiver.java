/*
 * Broadcast receiver for BuddyRecommendActivity that routes three response actions. A common
 * response reloads recommendations when its ACTION_COMMAND extra is FRIENDS_ALL_ALLOW and
 * RESULT_CODE is 100. Friends and setting responses are handed whole to the activity's static
 * handlers. Intents with no action or no extras are ignored, and exceptions are logged only when
 * logging is enabled.
 */
package app.buddy.invite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.AppLogger;
import app.log.LogConfig;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyRecommendActivity;

public final class BuddyRecommendReceiver extends BroadcastReceiver {
  public final BuddyRecommendActivity activity;

  public BuddyRecommendReceiver(BuddyRecommendActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent == null) {
      return;
    }

    String action = intent.getAction();
    if (action == null) {
      return;
    }

    try {
      // Checked before any action is matched, so friends and setting responses without extras are
      // dropped too.
      if (intent.getExtras() == null)
        return;

      if ("com.drabenia.android.brarinor.uc.action.RESPONSE_COMMON".compareTo(action) == 0) {
        BuddyRecommendActivity activity = this.activity;

        try {
          // A missing RESULT_CODE defaults to 100, so an intent carrying only
          // ACTION_COMMAND=FRIENDS_ALL_ALLOW still triggers the reload.
          if ("FRIENDS_ALL_ALLOW".equals(intent.getExtras().getString("ACTION_COMMAND"))
              && intent.getIntExtra("RESULT_CODE", 100) == 100) {
            activity.reloadRecommendBuddies(false);
          }
        } catch (Exception e) {
          if (LogConfig.LOG_ENABLE)
            AppLogger.logException(e);
        }

        return;
      }

      if ("com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS".compareTo(action) == 0) {
        BuddyRecommendActivity activity;
        activity = this.activity;
        BuddyRecommendActivity.handleFriendsResponse(activity,intent);

        return;
      }

      if ("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING".compareTo(action) == 0) {
        BuddyRecommendActivity activity;
        activity = this.activity;
        BuddyRecommendActivity.handleSettingResponse(activity,intent);

        return;
      }

    } catch (Exception e) {
      if (LogConfig.LOG_ENABLE)
        AppLogger.logException(e);
    }
  }

}
