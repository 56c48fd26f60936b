/*
 * Confirm handler for opening a URL from the message list. Confirming opens the URL only if
 * WebInfoUtil.isWebUrl accepts it.
 */
package app.msg.ui;

import app.async.WebInfoUtil;
import app.dialog2.DialogClickListener;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class UrlConfirmDialogListener implements DialogClickListener {
    public final MsgListActivity activity;
    public final String url;

    public UrlConfirmDialogListener(MsgListActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public boolean onConfirmButtonClick() {
        String urlString = this.url;
        if (WebInfoUtil.isWebUrl(urlString)) {
            MsgListActivity.openUrl(this.activity, urlString);
        }
        // Confirm returns false whether or not the URL was opened, while cancel and dismiss both
        // return true.
        return false;
    }

    @Override
    public boolean onCancelButtonClick() {
        return true;
    }

    @Override
    public boolean onDismiss() {
        return true;
    }
}
