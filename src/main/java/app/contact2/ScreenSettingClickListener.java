/*
 * Click listener for three ScreenSettingActivity rows, chosen by kind. Kind 0 opens the theme mode
 * dialog, kind 1 starts picking a background image, and any other kind opens the font preview.
 */
package app.contact2;

import android.view.View;

import app.util3.AndroidUtil;

import com.drabenia.android.brarinor.uc3.setting.ScreenSettingActivity;

public final class ScreenSettingClickListener implements View.OnClickListener {
    public final int kind;
    public final ScreenSettingActivity activity;

    public ScreenSettingClickListener(ScreenSettingActivity screenSettingActivity, int i) {
        this.kind = i;
        this.activity = screenSettingActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ScreenSettingActivity.showThemeModeDialog(this.activity);
                return;
            case 1:
                ScreenSettingActivity screenSettingActivity = this.activity;
                // Message 1 matches the case in which ScreenSettingHandler shows a progress
                // dialog. cropInProgress is cleared again when the crop result reaches
                // ScreenSettingResultListener.
                screenSettingActivity.progressHandler.sendEmptyMessage(1);
                screenSettingActivity.cropInProgress = true;
                screenSettingActivity.setLockTempPass();
                AndroidUtil.getImageContents(false, screenSettingActivity.pickImageLauncher);
                return;
            default:
                ScreenSettingActivity.gotoFontPreview(this.activity);
                return;
        }
    }
}
