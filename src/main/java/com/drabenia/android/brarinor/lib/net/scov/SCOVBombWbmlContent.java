/*
 * Holds a single bomb message text, reading it from and writing it to a JSON object shaped
 * {"bomb":{"txt":...}}, and carrying it through a Parcel as one string.
 */
package com.drabenia.android.brarinor.lib.net.scov;

import android.os.Parcel;
import android.os.Parcelable;

import app.async.StringUtil;
import app.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

import scov.BombWbmlContentCreator;

public class SCOVBombWbmlContent extends SCOVContent {

    public String bombMsg = "";

    public SCOVBombWbmlContent() {
    }

    public String getBombMsg() {
        return bombMsg;
    }

    public void setBombWbmlMsgInfo(String message) {
        bombMsg = message;
    }

    @Override
    public void setJSON(String contentJSON) {
        if (contentJSON != null && contentJSON.length() > 0) {
            try {
                JSONObject msgObj = new JSONObject(contentJSON);

                // A missing "bomb" object or "txt" key is logged and leaves bombMsg unchanged.
                JSONObject bombObj = msgObj.getJSONObject("bomb");
                bombMsg = bombObj.getString("txt");
            } catch (JSONException e) {
                AppLogger.logException(e);
            }
        }
    }

    @Override
    public String getJSON() {
        String contentJSON = null;
        // Blank text produces null instead of JSON, so callers get null when there is nothing to
        // send.
        if (StringUtil.isNullOrBlank(bombMsg)) {
            return contentJSON;
        }

        JSONObject bombMessageObj = new JSONObject();
        try {
            bombMessageObj.put("txt", bombMsg);
        } catch (JSONException e) {
            return contentJSON;
        }

        JSONObject sendCTObj = new JSONObject();
        try {
            sendCTObj.put("bomb", bombMessageObj);
        } catch (JSONException e) {
            return contentJSON;
        }

        // For example, bombMsg "hi" yields {"bomb":{"txt":"hi"}}.
        contentJSON = sendCTObj.toString();
        return contentJSON;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the text is parcelled, and the Parcel constructor reads it back the same way.
        dest.writeString(bombMsg);
    }

    public static final Parcelable.Creator<SCOVBombWbmlContent> CREATOR = new BombWbmlContentCreator();

    public SCOVBombWbmlContent(Parcel source) {
        bombMsg = source.readString();
    }

}
