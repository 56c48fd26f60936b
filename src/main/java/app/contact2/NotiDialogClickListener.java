/*
 * Handles clicks inside the popup-location dialog. Type 0 hands the dialog to applyPopupLocation.
 * Any other type moves the radio mark within the activity's location list and refreshes the
 * adapter.
 */
package app.contact2;

import android.content.DialogInterface;

import java.util.HashMap;

import androidx.annotation.NonNull;

import com.drabenia.android.brarinor.uc3.setting.NotiActivity;

public final class NotiDialogClickListener implements DialogInterface.OnClickListener {
    public final NotiActivity activity;
    public final int type;

    public NotiDialogClickListener(@NonNull NotiActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        NotiActivity activity = this.activity;
        switch (type) {
            case 0 -> {
                NotiActivity.applyPopupLocation(activity, dialog);
            }
            default -> {
                // Dialog buttons report negative which values, so only list rows in range move the
                // mark. For example, which 2 in a four-row list clears locationRadio on the
                // previously selected row, sets it on row 2, and records 2 as selectedLocation.
                // selectedLocation must already index a valid row.
                if (which >= 0) {
                    if (which < activity.locationList.size()) {
                        ((HashMap) activity.locationList.get(activity.selectedLocation)).put("locationRadio", false);
                        ((HashMap) activity.locationList.get(which)).put("locationRadio", true);
                        activity.selectedLocation = which;
                        activity.locationAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
