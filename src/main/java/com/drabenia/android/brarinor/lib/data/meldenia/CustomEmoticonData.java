/*
 * Holds one user-made emoticon and builds, once at construction, the markup tag and display text
 * that stand for it.
 */
package com.drabenia.android.brarinor.lib.data.meldenia;

import app.log.AppLogger;
import app.log.LogConfig;

/**
 * <pre>
 * 고객이 직접 만든 이모티콘 데이터
 * 태그	: &lt;emo id="emoticonId:emoticonVersion"&gt;emoticonName&lt;/emo&gt;
 * </pre>
 */
public class CustomEmoticonData {

	public String emoticonId;
	public String emoticonName;
	public String emoticonVersion;
	public String tag = "";
	public String desc = "";
	public boolean isSelected = false;

	public CustomEmoticonData(String emoticonId, String emoticonName,
			String emoticonVersion) {
		this.emoticonId = emoticonId;
		this.emoticonName = emoticonName;
		this.emoticonVersion = emoticonVersion;

		// The tag and desc fields are built only here, so later changes to id, name or version
		// leave them stale. For example, id "e1", version "2" and name "smile" give <emo
		// id="e1:2">smile</emo>.
		tag = "<emo id=\"" + emoticonId + ":" + emoticonVersion + "\">"
				+ emoticonName + "</emo>";
		desc = "액티콘 " + this.emoticonName;

	}

	@Override
	public String toString() {
		// On any exception an empty string is returned rather than a partial description.
		try {
			StringBuilder sb = new StringBuilder();
			sb.append("CustomEmoticonData [emoticonId=").append(emoticonId)
					.append(", emoticonName=").append(emoticonName).append(
							", emoticonVersion=").append(emoticonVersion)
					.append(", tag=").append(tag).append(", desc=").append(desc)
					.append(", isSelected=").append(isSelected).append("]");

			return sb.toString();
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE)
				AppLogger.logException(e);
		}
		return "";
	}
}
