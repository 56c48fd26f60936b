/*
 * Receives the time chosen in a TimePickerDialog for NotiTimeActivity. It writes the time into the
 * view selected by index, then closes the picker.
 */
package app.contact2;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.uc3.setting.NotiTimeActivity;

public final class NotiTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final NotiTimeActivity activity;
    /**
     * Passed unchanged to updateTimeView to say which time view receives the value.
     */
    public final int index;

    public NotiTimeSetListener(NotiTimeActivity notiTimeActivity, int index) {
        this.activity = notiTimeActivity;
        this.index = index;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        int i3 = NotiTimeActivity.REQUEST_NONE;
        NotiTimeActivity notiTimeActivity = this.activity;
        if (LogConfig.LOG_ENABLE) {
            AppLogger.logDebug(notiTimeActivity.tag, "TimePicker Listener OK...", "hour=", Integer.valueOf(hourOfDay), " minute=", Integer.valueOf(minute));
        }
        // The picker delivers hourOfDay in 0–23 form. The view is updated before the picker is
        // dismissed.
        notiTimeActivity.updateTimeView(this.index, hourOfDay, minute);
        notiTimeActivity.dismissTimePicker();
    }
}
