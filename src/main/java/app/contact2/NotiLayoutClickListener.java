/*
 * Toggles the sound or buzzing alarm from a settings checkbox row. Type 0 calls toggleSoundAlarm
 * and any other type calls toggleBuzzingAlarm. Each helper receives the layout and text view
 * captured at construction.
 */
package app.contact2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drabenia.android.brarinor.uc3.setting.NotiActivity;
import com.drabenia.android.brarinor.uc3.setting.layout.SettingCheckBoxLayout;

public final class NotiLayoutClickListener implements View.OnClickListener {
    public final int type;
    public final NotiActivity activity;
    public final SettingCheckBoxLayout layout;
    public final TextView textView;

    public NotiLayoutClickListener(@NonNull NotiActivity activity, SettingCheckBoxLayout layout,
                                   TextView view, int type) {
        this.type = type;
        this.activity = activity;
        this.layout = layout;
        this.textView = view;
    }

    @Override
    public final void onClick(View view) {
        NotiActivity activity = this.activity;
        SettingCheckBoxLayout s_layout = this.layout;
        TextView textView = this.textView;
        // The clicked view is ignored. The helpers work on the stored layout and text view, so
        // each instance acts on the row it was built with.
        switch (type) {
            case 0 -> {
                NotiActivity.toggleSoundAlarm(activity, s_layout, textView);
            }
            default -> {
                NotiActivity.toggleBuzzingAlarm(activity, s_layout, textView);
            }
        }
    }
}
