/*
 * Handles the alarm time screen's buttons, choosing by the action fixed at construction. Actions 0
 * and 1 open the start and end pickers with the current values, 2 validates and saves both times,
 * and any other value closes the picker.
 */
package app.contact2;

import android.app.Activity;
import android.view.View;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.setting.NotiTimeActivity;

import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.SettingsManager;

public final class NotiTimeClickListener implements View.OnClickListener {

    public final int action;
    public final NotiTimeActivity activity;

    public NotiTimeClickListener(NotiTimeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        NotiTimeActivity activity = this.activity;
        switch (action) {
        case 0:
            // Picker id 1 is used for the start time and 2 for the end time; both receive the
            // activity's 24-hour flag.
            activity.showTimePicker(1, activity.startHour, activity.startMinute, activity.is24HourFormat);
            break;
        case 1:
            activity.showTimePicker(2, activity.endHour, activity.endMinute, activity.is24HourFormat);
            break;
        case 2:
            // Saving needs all four fields set. If any is still -1, the click does nothing and
            // shows no message.
            if (activity.startHour != -1 && activity.startMinute != -1 && activity.endHour != -1 && activity.endMinute != -1) {
                // Equal start and end times are rejected with a toast, for example 22:30 to 22:30.
                // A pair such as 22:00 to 07:00 is saved, and the screen finishes with RESULT_OK.
                if (activity.startHour == activity.endHour && activity.startMinute == activity.endMinute) {
                    activity.showToast(R.string.error_miniute_equal);
                } else {
                    SettingsManager.getInstance(activity).setPrefAlarmStartTime(activity, activity.startHour, activity.startMinute);
                    SettingsManager.getInstance(activity).setPrefAlarmEndTime(activity, activity.endHour, activity.endMinute);

                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
            break;
        default:
            // Every action other than 0 to 2 ends up here and closes the picker without saving.
            if (LogConfig.LOG_ENABLE) AppLogger.logDebug(activity.tag, "TimePicker Listener CANCEL");
            activity.dismissTimePicker();
        }
    }
}
