/*
 * A Kotlin function object whose invoke copies its argument as plain text under the label "url" to
 * the clipboard of the WebView's context and then shows a short toast.
 */
package webview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;
import android.widget.Toast;

import com.drabenia.android.brarinor.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Copies the URL it is given to the clipboard and says so in a toast.
 */
public final class CopyUrlHandler implements Function1<Object, Unit> {
    public final WebView webView;

    public CopyUrlHandler(WebView webView) {
        this.webView = webView;
    }

    @Override
    public Unit invoke(Object url) {
        Context context = webView.getContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // String.valueOf turns a null argument into the text "null" instead of failing.
        clipboard.setPrimaryClip(ClipData.newPlainText("url", String.valueOf(url)));
        Toast.makeText(context, R.string.msg_copy_done, Toast.LENGTH_SHORT).show();
        // Function1 must return a value, so Unit.INSTANCE is returned.
        return Unit.INSTANCE;
    }
}
