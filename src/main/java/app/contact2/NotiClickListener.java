/*
 * Routes clicks from the notification settings screen to NotiActivity. Each instance holds the
 * activity and an integer given at construction. onClick switches on that integer to call a static
 * NotiActivity helper, call an instance method, or start a new screen.
 */
package app.contact2;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.drabenia.android.brarinor.uc3.setting.NotiActivity;
import com.drabenia.android.brarinor.uc3.setting.NotiTimeActivity;

/**
 * One listener class serves many views, and type picks the action. Any type outside 0 to 16 (17,
 * the time-range switch) turns the alarm time range on or off.
 */
public final class NotiClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so a given listener always performs the same action whichever view
     * reports the click.
     */
    public final int type;
    public final NotiActivity activity;

    public NotiClickListener(@NonNull NotiActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is never consulted; the outcome depends only on type and the stored
        // activity.
        NotiActivity activity = this.activity;
        switch (type) {
            case 0 -> {
                NotiActivity.toggleAlarmUse(activity);
            }
            case 1 -> {
                // Type 1 starts NotiTimeActivity directly instead of going through a NotiActivity
                // helper.
                activity.startActivity(new Intent(activity, NotiTimeActivity.class));
            }
            case 2 -> {
                NotiActivity.showMultiAlarmDialog(activity);
            }
            case 3 -> {
                NotiActivity.toggleAlarmBadge(activity);
            }
            case 4 -> {
                NotiActivity.togglePreview(activity);
            }
            case 5 -> {
                NotiActivity.togglePopupUse(activity);
            }
            case 6 -> {
                NotiActivity.showLocationDialog(activity);
            }
            case 7 -> {
                NotiActivity.showAlarmTypeDialog(activity);
            }
            case 8 -> {
                // Types 8 and 9 differ only in the flag passed to setConnectingOtherAlarm. Both
                // then close the alert dialog held by the activity, so the flag is set before the
                // dialog goes away.
                activity.setConnectingOtherAlarm(true);
                activity.closeAlertDialog();
            }
            case 9 -> {
                activity.setConnectingOtherAlarm(false);
                activity.closeAlertDialog();
            }
            case 10 -> {
                // initSoundPicker runs before the popup is shown, so soundPicker is set up by then.
                activity.initSoundPicker();
                activity.soundPicker.showSoundSelectCustomPopup();
            }
            case 11 -> {
                NotiActivity.showBuzzingPatternMenu(activity);
            }
            case 12 -> {
                NotiActivity.showLedColorDialog(activity);
            }
            case 13 -> {
                NotiActivity.toggleDoingMessaging(activity);
            }
            case 14 -> {
                NotiActivity.toggleMsgSoundEffect(activity);
            }
            case 15 -> {
                NotiActivity.toggleChatAlarm(activity);
            }
            case 16 -> {
                NotiActivity.toggleTreeAlarm(activity);
            }
            default -> {
                // Reached by 17 and also by any negative value or any value above 17.
                NotiActivity.toggleAlarmTimeUse(activity);
            }
        }
    }
}
