package com.drabenia.android.brarinor.lib.data.setting;

import java.util.ArrayList;

/**
 * 개별 이벤트 통계정보 1. type : Open:Y, Close:N 2. param 이름을 ; 구분자로 추가 -> String 리스트
 */
public class EventInfo {
	static public final char TYPE_OPEN = 'Y'; // 열려 있는 이벤트
	static public final char TYPE_CLOSE = 'N'; // 닫혀 있는 이벤트

	public char mType = TYPE_CLOSE; // Open 여부 ('Y':true, 'N':false)
	
	public String mCode = ""; // 이벤트 code 
	public String mBridgeCode = ""; // 브리지 이벤트 코드

	public long mRegistUTCTimeSecond = 0; // 서버에 등록한 시간 (초 단위 utc time)
	public long mStartUTCTimeSecond = 0; // 이벤트 시작 시간 (초 단위 utc time)
	public long mEndUTCTimeSecond = 0; // 이벤트 종료 시간 (초 단위 utc time)

	public String mTitle = "";

	public ArrayList<String> mParamNameList = new ArrayList<String>();

	public EventInfo(char type, String code, String eventcode, long startUTCTimeSecond, long endUTCTimeSecond, String title,
			String paramNameList, long registUTCTimeSecond) {
		this.mType = type;
		this.mCode = code;
		this.mBridgeCode = eventcode;
		this.mRegistUTCTimeSecond = registUTCTimeSecond;
		this.mStartUTCTimeSecond = startUTCTimeSecond;
		this.mEndUTCTimeSecond = endUTCTimeSecond;
		this.mTitle = title;

		// A null, empty or "%00" param string leaves mParamNameList empty, never null.
		if (paramNameList != null && !paramNameList.equals("%00") && paramNameList.length() > 0) {
			// Empty pieces are dropped, so "a;;b;" gives [a, b].
			String[] paramNameSplit = paramNameList.split(";");

			for (String string : paramNameSplit) {
				if (string != null && string.length() > 0) {
					mParamNameList.add(string);
				}
			}
		}
	}

	public EventInfo(char type, String code, String eventcode, long startUTCTimeSecond, long endUTCTimeSecond, String title, ArrayList<String> paramNameList, long registUTCTimeSecond) {
		this.mType = type;
		this.mCode = code;
		this.mBridgeCode = eventcode;
		this.mRegistUTCTimeSecond = registUTCTimeSecond;
		this.mStartUTCTimeSecond = startUTCTimeSecond;
		this.mEndUTCTimeSecond = endUTCTimeSecond;
		this.mTitle = title;
		// The caller's list is kept by reference. Later changes to it show here, and a null
		// argument makes mParamNameList null.
		this.mParamNameList = paramNameList;
	}

}
