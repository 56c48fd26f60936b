/*
 * Receives activity results for ScreenSettingActivity, with kind choosing which launcher it
 * serves. Kind 0 passes the result to the activity's static onImagePicked. Any other kind treats
 * it as the crop result and clears cropInProgress. It then either starts background processing or
 * cleans up the theme file.
 */
package app.contact2;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.drabenia.android.brarinor.uc3.common.activity.ActivityAsyncTask;
import com.drabenia.android.brarinor.uc3.setting.ScreenSettingActivity;

import java.io.File;

public final class ScreenSettingResultListener implements ActivityResultCallback {
    public final int kind;
    public final ScreenSettingActivity activity;

    public ScreenSettingResultListener(ScreenSettingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        ScreenSettingActivity activity = this.activity;
        int i = this.kind;
        ActivityResult activityResult = (ActivityResult) result;
        switch (i) {
            case 0:
                ScreenSettingActivity.onImagePicked(activity, activityResult);
                return;
            default:
                String themePath = ScreenSettingActivity.THEME_PATH;
                activity.getClass();
                int resultCode = activityResult.getResultCode();
                Intent data = activityResult.getData();
                // Cleared on every outcome, ending the state that was set when the image pick
                // began.
                activity.cropInProgress = false;
                // The cropped data is processed in a background task held on the activity.
                if (resultCode == Activity.RESULT_OK) {
                    // The task is stored in activityHelper and given the result data as delivered,
                    // which may be null.
                    ActivityAsyncTask activityAsyncTask = new ActivityAsyncTask(activity, data);
                    activity.activityHelper = activityAsyncTask;
                    activityAsyncTask.execute(new Void[0]);
                    return;
                }
                // On cancel or failure, the file at themeUriPath is deleted only when no new theme
                // is pending. With pendingNewTheme true, the file stays and only the flag is
                // reset.
                if (!activity.pendingNewTheme) {
                    File file = new File(activity.themeUriPath);
                    if (file.exists()) {
                        file.delete();
                        return;
                    }
                    return;
                }
                activity.pendingNewTheme = false;
                return;
        }
    }
}
