package app.contact2;

import android.view.View;

import com.drabenia.android.brarinor.uc3.setting.BuddySettingActivity;

public final class BuddyClickListener implements View.OnClickListener {

    public final int action;
    public final BuddySettingActivity activity;

    public BuddyClickListener(BuddySettingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BuddySettingActivity activity = this.activity;
        // Action 0 requests a phone book sync. Any other value first closes an open dialog, so only
        // one alert is shown at a time.
        switch (action) {
        case 0: BuddySettingActivity.requestPhoneBookSync(activity); break;
        default:
            activity.closeAlertDialog();
            activity.showConfirmDialog(activity.getString(2131954818), activity.getString(2131954821), new BuddyDialogListenerC(activity));
            break;
        }
    }
}
