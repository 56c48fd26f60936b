/*
 * Notice list entry whose display date is built from a UTC seconds timestamp. getDate multiplies
 * by 1000 for milliseconds, formats once and caches the text, so later changes to utcTimeSecond
 * are not reflected.
 */
package com.drabenia.android.brarinor.lib.data.setting;

import app.async.DateUtil;
import app.log.AppLogger;
import app.log.LogConfig;

public class Notice {	
	public int seq;
	/** UTC 기준 */
	public long utcTimeSecond;
	public String title;	
	protected String mDate = null;
	public String url ;
	/** 읽음 여부 */	
	public boolean isRead = false; 	

	public Notice(int seq,String title,String url, long time) {
		this.seq = seq;
		this.title = title;
		this.url=url;
		utcTimeSecond = time;
	}
	
	/**
	 * Both numbers parse in one try, so a bad seq also skips the time parse, leaving seq and
	 * utcTimeSecond at 0; the error is only logged, and title and url are still set.
	 */
	public Notice(String seq,String title,String url,String time) {
		
		  try {
			  this.seq = Integer.parseInt(seq);
			  utcTimeSecond=Long.parseLong(time);
			}
			catch (Exception e) {
				if(LogConfig.LOG_ENABLE){AppLogger.e("Notice.Notice()", e);}
			}
		  
		this.title = title;
		this.url=url;
		
	}
	
	public String getDate() {
		if (mDate == null) {
			mDate = DateUtil.convertUTC2LocalTime(utcTimeSecond * 1000);
		}

		return mDate;

	}

	public String getSeq() {
		return String.valueOf(seq);
	}

	public String getUrl() {
		return url;
	}
}
