/*
 * Resolves a JavaScript dialog's JsResult when one of its buttons is pressed. The action is fixed
 * by the variant chosen at construction, not by the which argument, so each button gets its own
 * instance. Variants 0 and 1 both call confirm and every other value calls cancel, so one press
 * resolves the result once.
 */
package app.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

import kotlin.jvm.internal.Intrinsics;

public final class JsResultClickListener implements DialogInterface.OnClickListener {
    // 0: alert OK, 1: confirm OK, any other value: confirm cancel
    public final int variant;

    public final JsResult jsResult;

    public JsResultClickListener(JsResult result, int variant) {
        this.variant = variant;
        this.jsResult = result;
    }

    /**
     * The which index from the dialog is ignored; the variant alone picks confirm or cancel.
     */
    public final void onClick(DialogInterface dialogInterface, int which) {
        JsResult jsResult = this.jsResult;
        int defaultIndex = CallbackChromeClient.defaultIndex;
        switch (variant) {
            case 0:
                Intrinsics.checkNotNullParameter(jsResult, "$result");
                jsResult.confirm();
                break;
            case 1:
                Intrinsics.checkNotNullParameter(jsResult, "$result");
                jsResult.confirm();
                break;
            default:
                Intrinsics.checkNotNullParameter(jsResult, "$result");
                jsResult.cancel();
                break;
        }
    }
}
