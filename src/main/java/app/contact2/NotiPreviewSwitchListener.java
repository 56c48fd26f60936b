/*
 * Row listener for the preview switch. Row clicks are ignored, and every switch change calls
 * NotiNewActivity.onPreviewToggled with the stored activity; the checked value is not passed.
 */
package app.contact2;

import android.view.View;

import com.drabenia.android.brarinor.uc3.setting.NotiNewActivity;

import app.picker.SettingItemListener;

public final class NotiPreviewSwitchListener implements SettingItemListener {

    public final NotiNewActivity activity;

    public NotiPreviewSwitchListener(NotiNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view) {
    }

    @Override
    public void onSwitchChanged(View switcherView, boolean isChecked) {
        NotiNewActivity.onPreviewToggled(activity);
    }
}
