/*
 * Button callbacks for the link confirm dialog in MsgBombActivity, holding the URL the dialog was
 * opened for. Confirm opens the URL only if isWebUrl accepts it; cancel and dismiss do nothing but
 * return true.
 */
package app.fileviewer;

import app.async.WebInfoUtil;
import app.dialog2.DialogClickListener;
import com.drabenia.android.brarinor.uc3.fileviewer.MsgBombActivity;

public final class UrlLinkConfirmListener implements DialogClickListener {
    public final MsgBombActivity activity;
    public final String url;

    public UrlLinkConfirmListener(MsgBombActivity msgBombActivity, String url) {
        this.activity = msgBombActivity;
        this.url = url;
    }

    @Override // app.dialog2.DialogClickListener
    public final boolean onCancelButtonClick() {
        return true;
    }

    @Override // app.dialog2.DialogClickListener
    public final boolean onConfirmButtonClick() {
        String targetUrl = url;
        if (WebInfoUtil.isWebUrl(targetUrl)) {
            MsgBombActivity.openUrl(activity, targetUrl);
            // Confirm returns false whether or not the URL was opened, while cancel and dismiss
            // return true. What the flag means is up to the dialog that calls these methods.
            return false;
        }
        return false;
    }

    @Override // app.dialog2.DialogClickListener
    public final boolean onDismiss() {
        return true;
    }
}
