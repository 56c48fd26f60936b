/*
 * Hands every broadcast intent it receives, whatever its action, to
 * BuddySettingActivity.handleSettingResponse along with the stored activity. The context argument
 * is ignored, and which intents arrive depends on how the receiver is registered.
 */
package app.contact2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabenia.android.brarinor.uc3.setting.BuddySettingActivity;

public final class BuddySettingReceiver extends BroadcastReceiver {
    public final BuddySettingActivity activity;

    public BuddySettingReceiver(BuddySettingActivity buddySettingActivity) {
        this.activity = buddySettingActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BuddySettingActivity.handleSettingResponse(this.activity, intent);
    }
}
