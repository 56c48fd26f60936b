/*
 * Pairs a bomb message text with one binary image, stored in JSON as a "bomb" text object and a
 * "ct" array whose elements carry the image as text under "img". BinaryTextCodec turns the bytes
 * into text for getJSON and back into bytes in setJSON. The Parcel form writes the text, then the
 * byte length, then the bytes.
 */
package com.drabenia.android.brarinor.lib.net.scov;

import android.os.Parcel;
import android.os.Parcelable;

import app.async.StringUtil;
import app.crypto2.BinaryTextCodec;
import app.log.AppLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import scov.BombWbmlSnapContentCreator;

public class SCOVBombWbmlSnapContent extends SCOVContent {

    public String bombMsg = "";
    /**
     * Null until it is set by setBombSnapMsgInfo, setJSON or the Parcel constructor; after a
     * Parcel round trip a null value comes back as an empty array.
     */
    public byte[] snapData = null;

    public SCOVBombWbmlSnapContent() {
    }

    public String getBombMsg() {
        return bombMsg;
    }

    public byte[] getSnapData() {
        return snapData;
    }

    public void setBombSnapMsgInfo(String message, byte[] imageData) {
        bombMsg = message;
        snapData = imageData;
    }

    @Override
    public void setJSON(String contentJSON) {
        if (contentJSON != null && contentJSON.length() > 0) {
            try {
                JSONObject msgObj = new JSONObject(contentJSON);

                JSONObject bombObj = msgObj.getJSONObject("bomb");
                // bombMsg is set before "ct" is read, so input with a valid bomb but no "ct" array
                // still updates the text and leaves snapData as it was.
                bombMsg = bombObj.getString("txt");

                JSONArray jArr = msgObj.getJSONArray("ct");
                // Each element overwrites snapData, so when there are several elements only the
                // last image is kept.
                for (int i = 0; i < jArr.length(); i++) {
                    JSONObject snapObj = jArr.getJSONObject(i);
                    String imageTextData = snapObj.getString("img");
                    if (imageTextData != null) {
                        snapData = BinaryTextCodec.decode(imageTextData);
                    }
                }
            } catch (JSONException e) {
                AppLogger.logException(e);
            }
        }
    }

    @Override
    public String getJSON() {
        // Both an image and non-blank text are required; if either is missing, the result is null
        // instead of JSON.
        if (snapData == null || snapData.length == 0) {
            return null;
        }
        if (StringUtil.isNullOrBlank(bombMsg)) {
            return null;
        }

        JSONObject contentsJSONObj = new JSONObject();

        JSONObject bombMessageObj = new JSONObject();
        try {
            bombMessageObj.put("txt", bombMsg);
            contentsJSONObj.put("bomb", bombMessageObj);
        } catch (JSONException e) {
            return null;
        }

        JSONArray snapArray = new JSONArray();
        JSONObject snapObj = new JSONObject();
        String encodedData = BinaryTextCodec.encode(snapData);
        try {
            snapObj.put("img", encodedData);
        } catch (JSONException e) {
            return null;
        }
        // The output always holds exactly one "ct" element, matching the single image setJSON
        // keeps.
        snapArray.put(snapObj);

        try {
            contentsJSONObj.put("ct", snapArray);
        } catch (JSONException e) {
            return null;
        }

        return contentsJSONObj.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bombMsg);
        // Order is text, then length, then bytes. The Parcel constructor reads the length first to
        // size the array for readByteArray, which needs an exact length match. A null snapData is
        // written as an empty array.
        byte[] data = snapData != null ? snapData : new byte[0];
        dest.writeInt(data.length);
        dest.writeByteArray(data);
    }

    public static final Parcelable.Creator<SCOVBombWbmlSnapContent> CREATOR = new BombWbmlSnapContentCreator();

    public SCOVBombWbmlSnapContent(Parcel source) {
        bombMsg = source.readString();

        int bytesSize = source.readInt();
        // A null snapData arrives here as length 0, so the result is an empty array rather than
        // null.
        snapData = new byte[bytesSize];
        source.readByteArray(snapData);
    }

}
