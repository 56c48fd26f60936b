/*
 * Click handler for BuddyRecommendActivity whose behaviour is fixed at construction by actionCode.
 * Code 0 shows the confirm dialog. Code 1 starts the recommend flow when the phone is authorized
 * and otherwise broadcasts the RECEIVER_PERMISSION action through LocalBroadcastManager. Code 2
 * always broadcasts that action.
 */
package app.buddy.invite;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.log.AppLogger;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyRecommendActivity;

public final class BuddyRecommendClickListener implements View.OnClickListener {
  public final int actionCode;
  public final BuddyRecommendActivity activity;

  public BuddyRecommendClickListener(BuddyRecommendActivity activity, int actionCode) {
    this.actionCode = actionCode;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    BuddyRecommendActivity activity = this.activity;

    switch (actionCode) {
      case 0:
        BuddyRecommendActivity.showConfirmDialog(activity);
        return;

      case 1:
        if (activity.isPhoneAuthorized()) {
          AppLogger.logErrorValues("추천친구","clickRecommendButton 111111");
          activity.startRecommendFlow(true);
        } else{
          // 권한 확인 요청 브로드캐스트
          AppLogger.logErrorValues("추천친구","clickRecommendButton 000000");
          Intent intent = new Intent();
          intent.setAction("com.drabenia.android.brarinor.uc.action.RECEIVER_PERMISSION");
          // BuddyInvitePermissionReceiver handles this action by running the phone permission
          // check.
          LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
        return;

      case 2:
        Intent intent = new Intent();
        intent.setAction("com.drabenia.android.brarinor.uc.action.RECEIVER_PERMISSION");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

        return;
    }

    // Reached only for codes other than 0, 1 and 2, because every case returns.
    activity.phoneAuthLayout.setVisibility(View.GONE);
  }
}
