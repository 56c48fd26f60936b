/*
 * Describes a file attached to a message, decoded from a JSON text or built from just a file name.
 * An image value, when present, is decoded into a separate ImageData.
 */
package com.drabenia.android.brarinor.lib.data.tmsg;

import app.log.AppLogger;
import app.log.LogConfig;

import org.json.JSONObject;

public class TRoomMsgFileData {
	public String key = "";
	public String type = "";
	public String name = "";
	public String mime = "";
	public String size = "";
	public String param = "";
	public String hash = "";
	public ImageData image;
	public String urlDn = "";
	public String svcInfo = "";

	public TRoomMsgFileData(String aContent) {
		parse(aContent);
	}
	
	/**
	 * Only name is set, so key, size, image and the rest stay at their empty defaults.
	 */
	public TRoomMsgFileData(boolean bValid, String aName) {
		name = aName;
	}

	public void parse(String aContent) {
		try {
			JSONObject json = new JSONObject(aContent);
			name = json.optString("name");
			key = json.optString("key");
			type = json.optString("type");
			mime = json.optString("mime");
			// Size is kept as text exactly as given, not as a number.
			size = json.optString("size");
			param = json.optString("param");
			hash = json.optString("hash");
			String strImage = json.optString("image");
			// optString yields an empty string for an absent key, so image stays null unless a
			// non-empty value is there; ImageData then decodes that value as its own JSON.
			if (strImage != null && !"".equals(strImage)) {
				image = new ImageData();
				image.parse(strImage);
			}
			// Keys containing a dot are looked up literally as single names, not as nested paths.
			urlDn = json.optString("url.dn");
			svcInfo = json.optString("svc.info");
		} catch (Exception e) {
			if ( LogConfig.LOG_ENABLE ) AppLogger.e(e);
		}
	}

	@Override
	public String toString() {
		try {
			final StringBuilder sb = new StringBuilder();
			sb.append("TRoomMsgFileData{");
			sb.append("key='").append(key).append('\'');
			sb.append(", type='").append(type).append('\'');
			sb.append(", name='").append(name).append('\'');
			sb.append(", mime='").append(mime).append('\'');
			sb.append(", size='").append(size).append('\'');
			sb.append(", param='").append(param).append('\'');
			sb.append(", hash='").append(hash).append('\'');
			sb.append(", image=").append(image == null ? "null" : image.toString());
			sb.append(", urlDn='").append(urlDn).append('\'');
			sb.append(", svcInfo='").append(svcInfo).append('\'');
			sb.append('}');
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
