/*
 * Orders viewer entries like messages: earlier UTC time first, and on equal times the lower
 * message sequence first. Equal pairs return 0.
 */
package com.drabenia.android.brarinor.uc3.msg.data;

import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;

import java.util.Comparator;

public class MsgFileDataComparator implements Comparator<ViewerData> {

	@Override
	public int compare(ViewerData arg0, ViewerData arg1) {
		// Both arguments must be non-null, since their getters are called directly.
		long utcTime0 = arg0.getUTCTime();
		long utcTime1 = arg1.getUTCTime();
		
		if(utcTime0 == utcTime1){
			long msgSeq0 = arg0.getMsgSeq();
			long msgSeq1 = arg1.getMsgSeq();
			
			if(msgSeq0 < msgSeq1){
				return -1;
			}else if(msgSeq0 > msgSeq1){
				return 1;
			}else {
				return 0;
			}
		}else if(utcTime0 < utcTime1){
			return -1;
		}else{
			return 1;
		}
	}

}
