package app.web;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Tells the web pages that they run inside the app: the token added to the WebView's user agent,
 * and the same token with the app's version as a URL parameter.
 */
public final class UserAgentUtil {
    public static final String CUSTOM_USER_AGENT = "BrariNorApp";

    public static String getUserAgentParam(Context context) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception ignored) {
        }
        return "useragent=" + CUSTOM_USER_AGENT + "&app_ver=" + version;
    }
}
