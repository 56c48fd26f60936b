/*
 * One activity-result callback class serves three launches of MyProfileImageEditActivity, told
 * apart by the mode fixed at construction. Mode 0 feeds the crop step, 1 goes to handlePickResult,
 * and any other value goes to handleCameraResult.
 */
package app.buddy.profile;

import android.app.Activity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.drabenia.android.brarinor.uc3.profile.MyProfileImageEditActivity;

public final class ImageEditResultListener implements ActivityResultCallback {
    private final int mode;
    private final MyProfileImageEditActivity activity;
    
    public ImageEditResultListener(MyProfileImageEditActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        MyProfileImageEditActivity myProfileImageEditActivity = activity;
        // The cast expects the launcher to deliver an ActivityResult; any other type throws
        // ClassCastException here.
        ActivityResult activityResult = (ActivityResult) result;
        
        switch (mode) {
            case 0:
                // RESULT_OK crops the temp file into profilePath. On cancel or failure the temp file
                // is removed.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    String path = myProfileImageEditActivity.profilePath;
                    // The crop takes the activity's tempFileUri as source and profilePath as
                    // target, both read when the result arrives rather than when the launch began.
                    myProfileImageEditActivity.startCrop(myProfileImageEditActivity.tempFileUri, path);
                } else {
                    myProfileImageEditActivity.deleteTempFile();
                }
                break;
            case 1:
                MyProfileImageEditActivity.handlePickResult(myProfileImageEditActivity, activityResult);
                break;
            default:
                MyProfileImageEditActivity.handleCameraResult(myProfileImageEditActivity, activityResult);
                break;
        }
    }
}
