/*
 * Holds one advertising slot's provider name, on/off flag and id, and renders them as a
 * space-separated string only when all three pass validation. isUseADId gates getADStr: the name
 * must match one of the three AD_TYPE constants, the flag must be exactly "Y" (case-sensitive, so
 * the default "N" keeps a fresh instance hidden), and the id must be non-null, non-empty and not
 * "%00".
 */
package com.drabenia.android.brarinor.lib.data.setting;

import app.log.AppLogger;
import app.log.LogConfig;

public class ADInfo {

	// 광고 구분자
	public static String delimLintStr = "\\|\\|";
	public static String delimList = "||";

	public static String delimInfo = " ";

	// 광고사 종류
	public static final String AD_TYPE_TAD = "tad";
	public static final String AD_TYPE_COMMSAD = "commsad";
	public static final String AD_TYPE_NEWADMOB = "newadmob";

	public static final int VIEW_TYPE_MSGBUDDY = 0;
	public static final int VIEW_TYPE_SETTING = 1;

	// 광고 AD
	public String adName = "";
	public String adUseYN = "N"; // 디폴트 미노출
	public String adUseId = "";

	public void setADInfo(String kind, String adYN, String adId) {
		this.adName = kind;
		this.adUseYN = adYN;
		this.adUseId = adId;
	}
	
	/**
	 * Example: name "tad", flag "Y", id "abc" builds " tad Y abc", trimmed to "tad Y abc"; any
	 * failed check yields "".
	 */
	public String getADStr() {
		try {
			StringBuilder sb = new StringBuilder();
			if (isUseADId()) {
				sb.append(delimInfo);
				sb.append(this.adName);
				sb.append(delimInfo);
				sb.append(this.adUseYN);
				sb.append(delimInfo);
				sb.append(this.adUseId);
			}

			return sb.toString().trim();
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
		}

		return "";
	}

	private boolean isValidUseADName() {
		
		if(this.adName != null) {
			if(AD_TYPE_TAD.equals(this.adName) == true) {
				return true;
			}
			if(AD_TYPE_COMMSAD.equals(this.adName) == true) {
				return true;
			}
			if(AD_TYPE_NEWADMOB.equals(this.adName) == true) {
				return true;
			}
		}
		
		return false;
		
	}

	private boolean isValidUseAD() {

		if ("Y".equals(adUseYN)) {
			return true;
		}

		return false;

	}

	private boolean isValidADId() {

		if (this.adUseId != null && !"".equals(this.adUseId) && !"%00".equals(this.adUseId)) {
			return true;
		}
		return false;

	}

	public boolean isUseADId() {
		
		if(isValidUseADName() && isValidUseAD() && isValidADId()) {
			
			return true;
			
		} else {
			
			return false;
		}
	}

}
