package app.fileviewer;

import app.async.WebInfoUtil;
import app.dialog2.DialogClickListener;
import com.drabenia.android.brarinor.uc3.fileviewer.MsgBombActivity;

public final class UrlLinkConfirmListener implements DialogClickListener {
    public final MsgBombActivity activity;
    public final String url;

    public UrlLinkConfirmListener(MsgBombActivity msgBombActivity, String str) {
        this.activity = msgBombActivity;
        this.url = str;
    }

    /**
     * Cancel and dismiss both return true and take no other action.
     */
    @Override // app.dialog2.DialogClickListener
    public final boolean onCancelButtonClick() {
        return true;
    }

    /**
     * The URL opens only when it is a web URL. The return value is false either way.
     */
    @Override // app.dialog2.DialogClickListener
    public final boolean onConfirmButtonClick() {
        String str = url;
        if (WebInfoUtil.isWebUrl(str)) {
            MsgBombActivity.openUrl(activity, str);
            return false;
        }
        return false;
    }

    @Override // app.dialog2.DialogClickListener
    public final boolean onDismiss() {
        return true;
    }
}
