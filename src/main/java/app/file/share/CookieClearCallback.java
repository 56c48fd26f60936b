/*
 * Callback for an asynchronous cookie removal: when the result arrives it flushes the given
 * CookieManager to storage and logs, ignoring the Boolean result.
 */
package app.file.share;

import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import app.log.AppLogger;

public final class CookieClearCallback implements ValueCallback<Boolean> {
    public final CookieManager cookieManager;

    public CookieClearCallback(CookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }

    @Override
    public void onReceiveValue(Boolean bool) {
        this.cookieManager.flush();
        AppLogger.e("BrariNorUCConf", "######## removeAllCookies 완료 ####");
    }
}
