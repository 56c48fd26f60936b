/*
 * Orders rooms by last-message UTC time ascending, and breaks ties with the last line sequence.
 */
package com.drabenia.android.brarinor.uc3.msg.data;

import java.util.Comparator;

public class MsgRoomReverseComparator implements Comparator<MsgRoomData> {

    @Override
    public int compare(MsgRoomData lhs, MsgRoomData rhs) {
        // For example, with equal times, sequences 5 and 7 give -1.
        if(lhs.mLastDateUTC == rhs.mLastDateUTC) {
            final long lLS = lhs.getLineSeq();
            final long rLS = rhs.getLineSeq();
            if(lLS < rLS) return -1;
            else if(lLS > rLS) return 1;
            return 0;
        }
        if ( lhs.mLastDateUTC < rhs.mLastDateUTC )
            return -1;
        else
            return 1;
    }

}
