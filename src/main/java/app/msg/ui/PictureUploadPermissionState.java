/*
 * Permission callback for taking a picture in the message list. On grant it stores the temp-file
 * delete choice on the activity, calls setLockTempPass, builds a timestamp and opens the picture
 * picker through plusMenu with pictureLauncher. On denial it shows the denied-permission dialog
 * with the collected message followed by a closing text.
 */
package app.msg.ui;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.permission.PermissionDialogHelper;
import app.permission.PermissionListener;
import app.util3.AndroidUtil;
import com.drabenia.android.brarinor.R;

public final class PictureUploadPermissionState implements PermissionListener {
    public final MsgListBaseActivity recorder;
    public final boolean deleteTemp;

    public PictureUploadPermissionState(final MsgListBaseActivity recorder, final boolean deleteTemp) {
        this.recorder = recorder;
        this.deleteTemp = deleteTemp;
    }

    @Override
    public void onPermissionGranted() {
        final boolean deleteTemp = this.deleteTemp;
        final MsgListBaseActivity recorder = this.recorder;
        recorder.isTempFileDelete = deleteTemp;
        recorder.setLockTempPass();

        // The pattern yields a 14-digit stamp at one-second resolution, so two grants within the
        // same second produce the same name.
        final SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        final String timeStamp = timeStampFormat.format(new Date());

        // When hasAndroidT is true, a content Uri is also prepared from the same timestamp and
        // passed along with the path. Otherwise only the file path is given.
        if (AndroidUtil.hasAndroidT()) {
            final Context viewCtx = MsgListBaseActivity.getBaseContextOf(recorder);
            final String photoFile = recorder.setTempFilePath(timeStamp);
            final Uri photoURI = recorder.setTempFileUri(timeStamp);
            recorder.plusMenu.popPicture(viewCtx, photoFile, photoURI, recorder.pictureLauncher);
        } else {
            final Context menuCtx = MsgListBaseActivity.getBaseContextOf(recorder);
            final String photoFile = recorder.setTempFilePath(timeStamp);
            recorder.plusMenu.popPicture(menuCtx, photoFile, recorder.pictureLauncher);
        }
    }

    @Override
    public void onPermissionDenied(final StringBuilder accuMsg) {
        final PermissionDialogHelper permissionDialog = new PermissionDialogHelper();
        final Context uploadCtx = MsgListBaseActivity.getBaseContextOf(this.recorder);
        final Context hostCtx = MsgListBaseActivity.getBaseContextOf(this.recorder);
        // The permission lines collected by the caller come first, and the closing text is
        // appended with no separator.
        final String dialogMsg = accuMsg.toString();
        final String confirmText = hostCtx.getString(R.string.nos07_consent_close);
        permissionDialog.showDeniedPermissionDialog(uploadCtx, dialogMsg + confirmText);
    }
}
