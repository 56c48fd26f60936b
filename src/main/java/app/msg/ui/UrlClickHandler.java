/*
 * Handles a tapped link in the chat screen. Self rooms open web URLs directly. In other rooms,
 * when the link alert preference is on, a new confirmation dialog is shown, replacing any that is
 * showing, and its listener handles the URL. When the preference is off, web URLs open directly.
 */
package app.msg.ui;

import app.async.WebInfoUtil;
import app.prefs.MsgPreference;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uclib.dialog.RegOptUrlLinkConfirmDialog;

public final class UrlClickHandler implements UrlClickListener {
    public final MsgListActivity activity;

    public UrlClickHandler(MsgListActivity msgListActivity){
        activity = msgListActivity;
    }

    @Override
    public void onClickUrl(String urlStr) {

        MsgListActivity msgListActivity = activity;

        // In self rooms, non-web URLs are ignored and the alert preference is never read.
        if (msgListActivity.mRoomInfo.isSelfRoom){
            if(WebInfoUtil.isWebUrl(urlStr)){
                MsgListActivity.openUrl(msgListActivity, urlStr);
            }
            return;
        }

        // When the link alert preference is off, web URLs open at once without confirmation.
        if (MsgPreference.getInstance(MsgListActivity.contextOf(msgListActivity)).isShowUrlLinkAlert()) {
            UrlConfirmDialogListener urlConfirmDialogListener = new UrlConfirmDialogListener(msgListActivity,urlStr);
            // No dialog is shown for a finishing activity. An earlier visible dialog is dismissed
            // first, so only one confirmation is on screen.
            if(!msgListActivity.isFinishing()){
                if (msgListActivity.urlLinkConfirmDialog != null && msgListActivity.urlLinkConfirmDialog.isShowing()) {
                    msgListActivity.urlLinkConfirmDialog.dismiss();
                }

                msgListActivity.urlLinkConfirmDialog = new RegOptUrlLinkConfirmDialog(msgListActivity);
                msgListActivity.urlLinkConfirmDialog.setDialogButtonClickListener(urlConfirmDialogListener);
                msgListActivity.urlLinkConfirmDialog.show();
            }
        } else if (WebInfoUtil.isWebUrl(urlStr)) {
            MsgListActivity.openUrl(msgListActivity, urlStr);
        }
    }
}
