/*
 * Button listener for the JavaScript dialogs. It removes the activity's tracked dialog entry under
 * alertTitle and then answers the page's pending result. Removing the entry keeps
 * DialogDismissAction from cancelling a result that has already been answered.
 */
package app.ui.nate;

import android.content.DialogInterface;
import android.webkit.JsResult;
import kotlin.jvm.internal.Intrinsics;


public final class JsDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 confirms, 1 cancels, and any other value (jsAlert passes 2) confirms.
     */
    public final int type;
    public final NateWebViewActivity webViewActivity;
    public final JsResult result;

    public JsDialogClickListener(NateWebViewActivity webViewActivity, JsResult jsResult, int type) {
        this.type = type;
        this.webViewActivity = webViewActivity;
        this.result = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        NateWebViewActivity activity = this.webViewActivity;
        JsResult jsResult = this.result;
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(jsResult, "$result");
                activity.map.remove(activity.alertTitle);
                jsResult.confirm();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(jsResult, "$result");
                activity.map.remove(activity.alertTitle);
                jsResult.cancel();
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(jsResult, "$result");
                activity.map.remove(activity.alertTitle);
                jsResult.confirm();
                return;
        }
    }
}
