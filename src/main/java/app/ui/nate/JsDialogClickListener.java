package app.ui.nate;

import android.content.DialogInterface;
import android.webkit.JsResult;
import kotlin.jvm.internal.Intrinsics;


/**
 * Button handler for JS dialogs: types 0 and 2 confirm and type 1 cancels. Each one first removes
 * the entry under alertTitle, so DialogDismissAction will not cancel a result that is already
 * answered.
 */
public final class JsDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final WebViewActivity2 webViewActivity;
    public final JsResult result;

    public JsDialogClickListener(WebViewActivity2 webViewActivity2, JsResult jsResult, int i) {
        this.type = i;
        this.webViewActivity = webViewActivity2;
        this.result = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        WebViewActivity2 webViewActivity2 = this.webViewActivity;
        JsResult jsResult = this.result;
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(webViewActivity2, "this$0");
                Intrinsics.checkNotNullParameter(jsResult, "$result");
                webViewActivity2.map.remove(webViewActivity2.alertTitle);
                jsResult.confirm();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(webViewActivity2, "this$0");
                Intrinsics.checkNotNullParameter(jsResult, "$result");
                webViewActivity2.map.remove(webViewActivity2.alertTitle);
                jsResult.cancel();
                return;
            default:
                Intrinsics.checkNotNullParameter(webViewActivity2, "this$0");
                Intrinsics.checkNotNullParameter(jsResult, "$result");
                webViewActivity2.map.remove(webViewActivity2.alertTitle);
                jsResult.confirm();
                return;
        }
    }
}
