/*
 * Permission callback for picking a video in the message list. On grant it calls setLockTempPass
 * and then opens the video picker through plusMenu with videoLauncher. On denial it shows the
 * denied-permission dialog with the collected message followed directly by the closing text
 * resource.
 */
package app.msg.ui;

import android.content.Context;

import app.permission.PermissionDialogHelper;
import app.permission.PermissionListener;
import com.drabenia.android.brarinor.R;

public final class VideoUploadPermissionState implements PermissionListener {
    public final MsgListBaseActivity recorder;

    public VideoUploadPermissionState(final MsgListBaseActivity recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onPermissionGranted() {
        this.recorder.setLockTempPass();
        this.recorder.plusMenu.popVideo(this.recorder.videoLauncher);
    }

    @Override
    public void onPermissionDenied(final StringBuilder accuMsg) {
        final PermissionDialogHelper permissionDialog = new PermissionDialogHelper();
        final Context videoUploadCtx = MsgListBaseActivity.getBaseContextOf(this.recorder);
        final Context hostCtx = MsgListBaseActivity.getBaseContextOf(this.recorder);
        final String dialogMsg = accuMsg.toString();
        final String dialogSuffix = hostCtx.getString(R.string.nos07_consent_close);
        permissionDialog.showDeniedPermissionDialog(videoUploadCtx, dialogMsg + dialogSuffix);
    }
}
