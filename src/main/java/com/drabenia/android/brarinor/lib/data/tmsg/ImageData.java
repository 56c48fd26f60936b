/*
 * Holds image dimensions and thumbnail details decoded from a JSON text, and prints them for
 * logging. TRoomMsgFileData creates one when a file entry carries an image value and calls parse
 * on it.
 */
package com.drabenia.android.brarinor.lib.data.tmsg;

import app.log.AppLogger;
import app.log.LogConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageData {
	public long orgWidth;
	public long orgHeight;
	public long thumbWidth;
	public long thumbHeight;
	public long viewWidth;
	public long viewHeight;
	public String thumbType = "";
	public String thumbUrl = "";

	public void parse(String aContent) {
		try {
			// Only this constructor can throw here, since the opt getters never do. Invalid JSON
			// therefore leaves every field at its prior value, while a missing key yields 0 for a
			// size and an empty string for a thumb field.
			JSONObject json = new JSONObject(aContent);
			orgWidth = json.optLong("org_width");
			orgHeight = json.optLong("org_height");
			thumbWidth = json.optLong("thumb_width");
			thumbHeight = json.optLong("thumb_height");
			viewWidth = json.optLong("view_width");
			viewHeight = json.optLong("view_height");
			thumbType = json.optString("thumb_type");
			thumbUrl = json.optString("thumb_url");
		} catch (JSONException e) {
			if ( LogConfig.LOG_ENABLE ) AppLogger.e(e);
		} catch (Exception e) {
			if ( LogConfig.LOG_ENABLE ) AppLogger.e(e);
		}
	}

	@Override
	public String toString() {
		try {
			return "ImageData{" +
					"orgWidth=" + orgWidth +
					", orgHeight=" + orgHeight +
					", thumbWidth=" + thumbWidth +
					", thumbHeight=" + thumbHeight +
					", viewWidth=" + viewWidth +
					", viewHeight=" + viewHeight +
					", thumbType='" + thumbType + '\'' +
					", thumbUrl='" + thumbUrl + '\'' +
					'}';
		} catch (Exception e) {
			if ( LogConfig.LOG_ENABLE ) AppLogger.e(e.getMessage());
			return "";
		}
	}
}
