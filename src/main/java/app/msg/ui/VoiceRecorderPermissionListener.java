/*
 * Permission callbacks for the voice recorder. On grant it calls selectVoiceRecorder(true, false)
 * on the owning activity; on denial it shows a denied-permission dialog whose message is the
 * denied permission text followed by a string resource from the activity's base context.
 */
package app.msg.ui;

import app.permission.PermissionDialogHelper;
import app.permission.PermissionListener;

public final class VoiceRecorderPermissionListener implements PermissionListener {
    public final MsgListBaseActivity owner;

    public VoiceRecorderPermissionListener(MsgListBaseActivity owner) {
        this.owner = owner;
    }

    @Override // app.permission.PermissionListener
    public void onPermissionGranted() {
        this.owner.selectVoiceRecorder(true, false);
    }

    @Override // app.permission.PermissionListener
    public void onPermissionDenied(StringBuilder deniedPermissions) {
        new PermissionDialogHelper().showDeniedPermissionDialog(MsgListBaseActivity.getBaseContextOf(this.owner), deniedPermissions.toString() + MsgListBaseActivity.getBaseContextOf(this.owner).getString(2131954434));
    }
}
