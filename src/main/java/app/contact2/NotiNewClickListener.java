/*
 * Dispatches clicks on the newer notification settings screen. The type given at construction
 * chooses which NotiNewActivity helper opens the general notification settings or a specific
 * channel setting. Any other type opens the alarm time screen.
 */
package app.contact2;

import android.content.Intent;
import android.view.View;

import com.drabenia.android.brarinor.uc3.setting.NotiNewActivity;
import com.drabenia.android.brarinor.uc3.setting.NotiTimeActivity;

public final class NotiNewClickListener implements View.OnClickListener {
    public final int type;
    public final NotiNewActivity activity;

    public NotiNewClickListener(NotiNewActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        NotiNewActivity activity = this.activity;
        // Types 0 to 5 each map to exactly one static helper on NotiNewActivity, and the clicked
        // view is not consulted.
        switch (type) {
            case 0 -> {
                NotiNewActivity.openNotificationSettings(activity);
            }
            case 1 -> {
                NotiNewActivity.openOtherChannelSetting(activity);
            }
            case 2 -> {
                NotiNewActivity.openEllaVioChannelSetting(activity);
            }
            case 3 -> {
                NotiNewActivity.openInviteEllavioChannelSetting(activity);
            }
            case 4 -> {
                NotiNewActivity.openInviteFriendChannelSetting(activity);
            }
            case 5 -> {
                NotiNewActivity.openMsgChannelSetting(activity);
            }
            default -> {
                // This is the same NotiTimeActivity screen that NotiClickListener opens for type
                // 1.
                activity.startActivity(new Intent(activity, NotiTimeActivity.class));
            }
        }
    }
}
