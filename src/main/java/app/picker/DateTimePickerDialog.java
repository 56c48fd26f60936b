/*
 * A time picker dialog that shows its own themed TimePicker view and, on the positive button,
 * reports the hour and minute read from that view. The constructor seeds the view with the given
 * hour, minute and 24-hour flag and makes the dialog its time-change listener; onClick later reads
 * the view back and hands the values to the stored listener.
 */
package app.picker;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TimePicker;

import app.log.AppLogger;
import app.log.LogConfig;
import androidx.appcompat.view.ContextThemeWrapper;
import kotlin.jvm.internal.Intrinsics;

public final class DateTimePickerDialog extends TimePickerDialog {
    public final OnTimeSetListener onTimeSetListener;
    public final TimePicker timePicker;

    public DateTimePickerDialog(Context context, int hourOfDay, int minute, boolean is24HourView, OnTimeSetListener onTimeSetListener) {
        // The same theme resource styles both the dialog and the context the inner TimePicker is
        // built from, so the two match.
        super(context, 2132017938, onTimeSetListener, hourOfDay, minute, is24HourView);
        this.onTimeSetListener = onTimeSetListener;
        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, 2132017938);
        TimePicker timePicker = new TimePicker(themedContext);

        this.timePicker = timePicker;
        if (LogConfig.LOG_ENABLE) {
            AppLogger.logInfo("DateTimePicker", "hour=", hourOfDay, ", minute=", minute, ", is24HourView=", is24HourView);
        }
        timePicker.setIs24HourView(is24HourView);
        timePicker.setCurrentHour(hourOfDay);
        timePicker.setCurrentMinute(minute);
        // The dialog itself takes time changes, since TimePickerDialog implements
        // TimePicker.OnTimeChangedListener.
        timePicker.setOnTimeChangedListener(this);
        setView(timePicker);

    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // Only the positive button is handled here; every other button keeps the default
        // behaviour.
        if (id != DialogInterface.BUTTON_POSITIVE) {
            super.onClick(dialog, id);
            return;
        }
        OnTimeSetListener listener = this.onTimeSetListener;
        if (listener != null) {
            TimePicker timePicker = this.timePicker;
            // Clearing focus first commits any value still being typed into the picker's fields
            // before the hour and minute are read.
            timePicker.clearFocus();
            Number hour = timePicker.getCurrentHour();
            Intrinsics.checkNotNullExpressionValue(hour, "getCurrentHour(...)");
            int hourValue = hour.intValue();
            Number minute = timePicker.getCurrentMinute();
            Intrinsics.checkNotNullExpressionValue(minute, "getCurrentMinute(...)");
            listener.onTimeSet(timePicker, hourValue, minute.intValue());
        }
    }
}
