/*
 * Holds a room's type, "MSG" by default, its numeric and text ids, and its last date as text and
 * UTC.
 */
package com.drabenia.android.brarinor.uc3.msg.data;

public class BaseRoomData {

	public String	mRoomType	= "MSG";
	public int		mRoomIDNo	= -1;
	public String	mRoomIDText	= null;
	public String	mLastDate	= null;
	public long mLastDateUTC = -1L;

	public String getLastDate() {
		return mLastDate;
	}
}
