package app.web;

import android.content.Context;

import app.util3.AndroidUtil;

/**
 * The app's mark in the web views' user agent, and the same as a query parameter for the web
 * pages that are opened with one.
 */
public final class UserAgentUtil {
    /** Appended to the platform's user agent after a ";". */
    public static final String CUSTOM_USER_AGENT = "BrariNorUC_Android";

    private UserAgentUtil() {
    }

    /** "ua=...&ver=..." without a leading separator; the caller joins it with "&". */
    public static String getUserAgentParam(Context context) {
        return "ua=" + CUSTOM_USER_AGENT + "&ver=" + AndroidUtil.getAppVersionName(context);
    }
}
