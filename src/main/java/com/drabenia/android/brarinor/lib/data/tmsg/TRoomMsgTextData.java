/*
 * Holds the text of a plain text message, either taken as given or read from the text key of a
 * JSON content.
 */
package com.drabenia.android.brarinor.lib.data.tmsg;

import app.log.AppLogger;
import app.log.LogConfig;

import org.json.JSONObject;

public class TRoomMsgTextData {
	public String text = "";

	public TRoomMsgTextData(String aContent) {
		parse(aContent);
	}
	
	public TRoomMsgTextData(boolean bValid, String aText) {
		text = aText;
	}

	public void parse(String aContent) {
		try {
			JSONObject json = new JSONObject(aContent);
			// getString throws when text is absent, so text then stays empty.
			text = json.getString("text");
		} catch (Exception e) {
			if ( LogConfig.LOG_ENABLE ) AppLogger.e(e);
		}
	}

	@Override
	public String toString() {
		try {
			return "TRoomMsgTextData{" +
					"text='" + text + '\'' +
					'}';
		} catch (Exception e) {
			return "";
		}
	}
}
