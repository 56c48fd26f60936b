/*
 * Callback for a permission request from MyProfileImageEditActivity: granting starts the camera,
 * and denial shows a dialog naming what was refused.
 */
package app.buddy.profile;

import android.content.Context;

import com.drabenia.android.brarinor.uc3.profile.MyProfileImageEditActivity;

import app.permission.PermissionDialogHelper;
import app.permission.PermissionListener;

public final class ImagePermissionListener implements PermissionListener {
    private final MyProfileImageEditActivity activity;
    
    public ImagePermissionListener(MyProfileImageEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPermissionDenied(StringBuilder deniedPermissions) {
        PermissionDialogHelper helper = new PermissionDialogHelper();
        Context context = MyProfileImageEditActivity.contextOf(activity);
        String suffix = MyProfileImageEditActivity.contextOf(activity).getString(2131954434);
        // The message is the denied-permission text built by the caller, followed directly by
        // string resource 2131954434 with no separator added here.
        String message = deniedPermissions.toString() + suffix;
        
        helper.showDeniedPermissionDialog(context, message);
    }
    
    @Override
    public void onPermissionGranted() {
        activity.startCamera();
    }
}
