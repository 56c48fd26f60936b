/*
 * Forwards the date chosen in a DatePickerDialog to MyProfileBirthEditActivity, which sends the
 * birth-date change request.
 */
package app.buddy.profile;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.drabenia.android.brarinor.uc3.profile.MyProfileBirthEditActivity;

public final class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {
    private final MyProfileBirthEditActivity activity;
    
    public BirthDateSetListener(MyProfileBirthEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // DatePicker reports the month zero-based (0 to 11), and it is passed on unchanged.
        MyProfileBirthEditActivity.sendBirthChangeRequest(activity, year, month, day);
    }
}
