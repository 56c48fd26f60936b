/*
 * Debug helpers. setDevPushNotiColor tints a TextView by push type, but only when isTestPushNoti
 * is true, and as written that method returns false, so the color is never changed.
 */
package app.log;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

public class DebugUtils {
    public static void enableStrictMode() {
    }

    public static void enableStetho(Context context) {
    }

    public static void enableRemoteWebViewDebugging(WebView webView) {
    }

    public static boolean isTestPushNoti() {
        return false;
    }

    public static void setDevPushNotiColor(int pushType, String defaultColor, TextView textView) {
        if (isTestPushNoti()) {
            try {
                // Types 1 to 4 use fixed colors and any other type uses defaultColor; an
                // unparseable defaultColor throws IllegalArgumentException, which is caught and
                // logged.
                if (pushType == 2) {
                    textView.setTextColor(Color.parseColor("#faa5a5"));
                } else if (pushType == 1) {
                    textView.setTextColor(Color.parseColor("#4386ac"));
                } else if (pushType == 3) {
                    textView.setTextColor(Color.parseColor("#99cc00"));
                } else if (pushType == 4) {
                    textView.setTextColor(Color.parseColor("#ff9999"));
                } else {
                    textView.setTextColor(Color.parseColor(defaultColor));
                }
            } catch (Exception ex) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(ex);
                }
            }
        }
    }

    public static void showLegacySnackBar(View view) {
    }
}
