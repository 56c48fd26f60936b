/*
 * Works out and labels a date picker's calendar type as the int 1 or 2 by comparing a button's
 * text with one of two string resources. getCalType reads the type from a button in a shown
 * dialog, getDatePickerCalTypeText turns a type back into its label, and getToggleCalTypeText
 * gives the label opposite to the one a button currently shows. A failure while reading a button
 * falls back to type 1 or its label.
 */
package app.picker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.TextView;

import app.log.AppLogger;
import app.log.LogConfig;
import kotlin.jvm.internal.Intrinsics;

public final class CalendarTypeHelper {

    /**
     * Returns 1 only when the dialog's button text equals the first resource string and 2 for any
     * other text, empty included; a missing or non-TextView view throws inside the try, which is
     * logged when logging is on and yields 1.
     */
    public final int getCalType(Context context, DatePickerDialog dialog) {
        int calType;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        try {
            TextView buttonView = (TextView) dialog.findViewById(2131296669);
            if (Intrinsics.areEqual(context.getString(2131954722), buttonView.getText().toString())) {
                calType = 1;
            } else {
                calType = 2;
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            calType = 1;
        }

        return calType;
    }

    public final String getDatePickerCalTypeText(Context context, int calType) {
        String label;
        Intrinsics.checkNotNullParameter(context, "context");
        // Any value other than 1, such as 0 or 3, gets the second label.
        if (calType == 1) {
            label = context.getString(2131954722);
            Intrinsics.checkNotNull(label);
        } else {
            label = context.getString(2131954721);
            Intrinsics.checkNotNull(label);
        }
        return label;
    }

    public final String getToggleCalTypeText(Context context, TextView calTypeButton) {
        String label;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(calTypeButton, "calTypeButton");
        try {
            // The label flips: a button showing the first string gets the second, and any other
            // text gets the first.
            if (Intrinsics.areEqual(context.getString(2131954722), calTypeButton.getText().toString())) {
                label = context.getString(2131954721);
                Intrinsics.checkNotNull(label);
            } else {
                label = context.getString(2131954722);
                Intrinsics.checkNotNull(label);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            label = context.getString(2131954722);
            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
        }
        return label;
    }

}
