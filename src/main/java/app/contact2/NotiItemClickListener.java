/*
 * Passes a tapped item of an LED colour dialog to NotiActivity.applyLedColor. It supplies the mode
 * and item list captured at construction, along with the index that was tapped.
 */
package app.contact2;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.drabenia.android.brarinor.uc3.setting.NotiActivity;

import java.util.ArrayList;

public final class NotiItemClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ArrayList items;
    public final NotiActivity activity;

    public NotiItemClickListener(@NonNull NotiActivity notiActivity, int mode, ArrayList items) {
        this.activity = notiActivity;
        this.mode = mode;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int index) {
        int mode = this.mode;
        ArrayList items = this.items;
        // The dialogInterface argument is not passed on; only the stored activity, mode, items and
        // index reach the helper.
        NotiActivity.applyLedColor(this.activity, mode, items, index);
    }
}
