/*
 * Shows JavaScript alert and confirm requests as non-cancelable dialogs and records the open
 * dialog in the activity's map under its alertTitle key. Before a new dialog is shown, the one
 * stored under that key is dismissed; that older dialog's result is not answered here.
 * JsDialogClickListener removes the entry and answers the result when a button is pressed, and
 * DialogDismissAction cancels any dialog still showing. When the activity is finishing or
 * destroyed, no dialog is shown and the result is answered at once.
 */
package app.ui.nate;

import android.webkit.JsResult;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;


import java.util.Map;


import app.dialog2.DialogHelper;

import app.webview.JsDialogCallback;
import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Intrinsics;

public final class JsDialogChromeClient implements JsDialogCallback {
    public final NateWebViewActivity webViewActivity;

    public JsDialogChromeClient(NateWebViewActivity webViewActivity) {
        this.webViewActivity = webViewActivity;
    }

    @Override
    public boolean jsAlert(WebView webView, String url, String message, JsResult jsResult) {
        AlertDialog dialog;
        // A null argument throws here, before any dialog is touched.
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(jsResult, "result");
        NateWebViewActivity activity = this.webViewActivity;
        JsDialogStructure jsDialogStructure = (JsDialogStructure) activity.map.get(activity.alertTitle);
        if (jsDialogStructure != null && (dialog = jsDialogStructure.getDialog()) != null) {
            dialog.dismiss();
        }
        AlertDialog.Builder alertDialogBuilder = DialogHelper.getAlertDialogBuilder(webView.getContext());
        // The page URL is used as the title and the script's text as the message.
        alertDialogBuilder.setTitle(url);
        alertDialogBuilder.setMessage(message);
        // Not cancelable, so back press or an outside touch cannot close the dialog without a
        // button answer.
        alertDialogBuilder.setCancelable(false);
        // Type 2 takes the listener's default branch, which removes the map entry and confirms.
        alertDialogBuilder.setPositiveButton(android.R.string.ok, new JsDialogClickListener(activity, jsResult, 2));
        // Checked after building but before show, so no window is added to an activity that is
        // going away; confirming at once lets the page's script continue.
        if (activity.isDestroyed() || activity.isFinishing()) {
            jsResult.confirm();
            return true;
        }
        AlertDialog alertDialog = alertDialogBuilder.show();
        Map map = activity.map;
        String alertTitle = activity.alertTitle;
        Intrinsics.checkNotNull(alertDialog);
        // Stored only after show returns, keyed by alertTitle, so the next dialog and
        // DialogDismissAction can find it.
        map.put(alertTitle, new JsDialogStructure(alertDialog, jsResult));
        return true;
    }

    @Override
    public boolean jsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        AlertDialog dialog;
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(jsResult, "result");
        NateWebViewActivity activity = this.webViewActivity;
        JsDialogStructure jsDialogStructure = (JsDialogStructure) activity.map.get(activity.alertTitle);
        if (jsDialogStructure != null && (dialog = jsDialogStructure.getDialog()) != null) {
            dialog.dismiss();
        }
        AlertDialog.Builder alertDialogBuilder = DialogHelper.getAlertDialogBuilder(webView.getContext());
        alertDialogBuilder.setTitle(url);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setCancelable(false);
        // In JsDialogClickListener, type 0 confirms the result and type 1 cancels it.
        alertDialogBuilder.setPositiveButton(android.R.string.ok, new JsDialogClickListener(activity, jsResult, 0));
        alertDialogBuilder.setNegativeButton(android.R.string.cancel, new JsDialogClickListener(activity, jsResult, 1));
        // Unlike jsAlert, a confirm on a closing activity is answered with cancel, so the page
        // sees false.
        if (activity.isDestroyed() || activity.isFinishing()) {
            jsResult.cancel();
            return true;
        }
        AlertDialog alertDialog = alertDialogBuilder.show();
        Map map = activity.map;
        String alertTitle = activity.alertTitle;
        Intrinsics.checkNotNull(alertDialog);
        map.put(alertTitle, new JsDialogStructure(alertDialog, jsResult));
        return true;
    }
}
