/*
 * Clears WebView data: it removes all cookies asynchronously, with CookieClearCallback flushing
 * when that is done, and deletes all WebStorage data.
 */
package app.file.share;

import android.webkit.CookieManager;
import android.webkit.WebStorage;

public final class WebDataClearTask implements Runnable {
    @Override
    public void run() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(new CookieClearCallback(cookieManager));
        WebStorage.getInstance().deleteAllData();
    }
}
