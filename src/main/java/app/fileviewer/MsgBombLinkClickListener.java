/*
 * Decides how a tapped link in MsgBombActivity is opened. Web URLs open at once for links in the
 * user's own messages, and for other senders' links when the alert preference is off. Otherwise a
 * confirm dialog is shown, and its confirm button opens the link through UrlLinkConfirmListener.
 */
package app.fileviewer;

import android.app.Dialog;

import app.async.WebInfoUtil;
import app.chat.file.OnLinkClickListener;
import app.prefs.LoginUtils;
import app.prefs.MsgPreference;
import com.drabenia.android.brarinor.uc3.fileviewer.MsgBombActivity;
import com.drabenia.android.brarinor.uclib.dialog.RegOptUrlLinkConfirmDialog;

public final class MsgBombLinkClickListener implements OnLinkClickListener {
    public final MsgBombActivity activity;

    public MsgBombLinkClickListener(MsgBombActivity msgBombActivity) {
        this.activity = msgBombActivity;
    }

    @Override // app.chat.file.OnLinkClickListener
    public final void onLinkClickListener(String url) {
        MsgBombActivity msgBombActivity = this.activity;
        // Links in the user's own messages open directly, with no dialog. For other senders,
        // links also open directly when the link alert preference is off.
        if (LoginUtils.getLoginCMN(msgBombActivity.bombActivity).equals(msgBombActivity.msgData.getSenderCMN())) {
            if (WebInfoUtil.isWebUrl(url)) {
                MsgBombActivity.openUrl(msgBombActivity, url);
            }
        } else if (MsgPreference.getInstance(msgBombActivity.bombActivity).isShowUrlLinkAlert()) {
            UrlLinkConfirmListener urlLinkConfirmListener = new UrlLinkConfirmListener(msgBombActivity, url);
            // Any confirm dialog still showing is dismissed before a new one replaces it in
            // linkConfirmDialog, so only the latest dialog is left open.
            Dialog dialog = msgBombActivity.linkConfirmDialog;
            if (dialog != null && dialog.isShowing()) {
                msgBombActivity.linkConfirmDialog.dismiss();
            }
            RegOptUrlLinkConfirmDialog regOptUrlLinkConfirmDialog = new RegOptUrlLinkConfirmDialog(msgBombActivity.bombActivity);
            msgBombActivity.linkConfirmDialog = regOptUrlLinkConfirmDialog;
            regOptUrlLinkConfirmDialog.setDialogButtonClickListener(urlLinkConfirmListener);
            msgBombActivity.linkConfirmDialog.show();
        } else if (WebInfoUtil.isWebUrl(url)) {
            MsgBombActivity.openUrl(msgBombActivity, url);
        }
    }
}
