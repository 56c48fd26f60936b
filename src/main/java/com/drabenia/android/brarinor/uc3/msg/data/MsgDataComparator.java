/*
 * Orders messages by ascending UTC time, then by ascending message sequence when times match. For
 * example, time 1000 with seq 7 sorts after time 1000 with seq 5.
 */
package com.drabenia.android.brarinor.uc3.msg.data;

import java.util.Comparator;

public class MsgDataComparator implements Comparator<MsgData>{
	
	@Override
	public int compare(MsgData arg0, MsgData arg1) {
		long utcTime0 = arg0.getUTCTime();
		long utcTime1 = arg1.getUTCTime();
		
		if(utcTime0 == utcTime1){
			long msgSeq0 = arg0.getMsgSeq();
			long msgSeq1 = arg1.getMsgSeq();
			
			// Comparing rather than subtracting keeps large long values from overflowing an int
			// result.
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
