/*
 * Parses a JSON app-link string and keeps the execute and install URLs of the applist entry whose
 * os is "android".
 */
package com.drabenia.android.brarinor.uc3.msg.data;

import app.log.AppLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgInfoAppLink {

    private String mExecuteUrl = null;
    private String mInstallUrl = null;

    public MsgInfoAppLink(String link) {
        // Null or empty input leaves both URLs null.
        if (link != null && link.length() > 0) {
            try {
                JSONArray appList = new JSONObject(link).getJSONArray("applist");

                for (int i = 0; i < appList.length(); i++) {
                    JSONObject appLinkData = appList.getJSONObject(i);

                    // With several android entries, the last one wins. A missing key throws
                    // JSONException, which is logged and ends parsing, keeping whatever was set
                    // before.
                    if (appLinkData.getString("os").equals("android")) {
                        mExecuteUrl = appLinkData.getString("executeurl");
                        mInstallUrl = appLinkData.getString("installurl");
                    }
                }

            } catch (JSONException e) {
                AppLogger.e(e);
            }
        }
    }

    public String getExecuteUrl() {
        return mExecuteUrl;
    }

    public String getInstallUrl() {
        return mInstallUrl;
    }

}
