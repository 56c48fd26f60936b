/*
 * Orders messages by ascending UTC time and breaks ties by ascending line sequence; it returns 0
 * only when both values match.
 */
package com.drabenia.android.brarinor.uc3.msg.data;

import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsg;

import java.util.Comparator;

public class BrariNorMsgComparator implements Comparator<BrariNorMsg> {
   public int compare(BrariNorMsg lhs, BrariNorMsg rhs) {
      long lhsUtcTime = lhs.getUTCTime();
      long rhsUtcTime = rhs.getUTCTime();
      if (lhsUtcTime == rhsUtcTime) {
         long lhsLineSeq = lhs.getLineSeq();
         long rhsLineSeq = rhs.getLineSeq();
         if (lhsLineSeq < rhsLineSeq) {
            return -1;
         } else {
            return lhsLineSeq > rhsLineSeq ? 1 : 0;
         }
      } else {
         // The values are compared rather than subtracted, so large long differences cannot
         // overflow an int result: 100 vs 5 gives 1.
         return lhsUtcTime < rhsUtcTime ? -1 : 1;
      }
   }
}
