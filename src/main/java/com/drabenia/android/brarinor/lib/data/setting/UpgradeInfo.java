/*
 * Carries one update notice: target type and langOS, latest version, message, url, update details,
 * registration time and whether to show a popup, all set by one constructor and exposed as public
 * fields.
 */
package com.drabenia.android.brarinor.lib.data.setting;

/**
 * 업데이트 정보 처리용 구조체
 */
public class UpgradeInfo {
	public String type;
	public String langOS;
	public String latestVersion;
	public String message;
	public String url;
	public String updateInfo;
	public long registUTCTime;
	public boolean popup;

	public UpgradeInfo(String type, String langOS, String latestVersion, String message, String url, String updateInfo, long registUTCTime, boolean popup) {
		this.type = type;
		this.langOS = langOS;
		this.latestVersion = latestVersion;
		this.message = message;
		this.url = url;
		this.updateInfo = updateInfo;
		this.registUTCTime = registUTCTime;
		this.popup = popup;
	}
}
