/*
 * Orders snap items newest first: a later UTC time comes first, and equal times fall back to the
 * higher message sequence first.
 */
package com.drabenia.android.brarinor.uc3.msg.snapchat;

import java.util.Comparator;

public class SnapTimeComparator implements Comparator<MsgSnapCollectActivity.SnapItem> {
    public SnapTimeComparator() {
        super();
    }

    // Newest first: by UTC time, then by message sequence.
    @Override
    public int compare(MsgSnapCollectActivity.SnapItem arg7, MsgSnapCollectActivity.SnapItem arg8) {
        long v2 = arg7.getUTCTime();
        long v4 = arg8.getUTCTime();
        // SnapItem.getUTCTime returns 0, so two SnapItems always tie here: sequences 7 and 5 give
        // -1, which puts 7 first.
        if(v2 == v4) {
            long v2_1 = arg7.getMsgSeq();
            v4 = arg8.getMsgSeq();
            if(v2_1 < v4) {
                return 1;
            }

            if(v2_1 > v4) {
                return -1;
            }

            return 0;
        }

        if(v2 < v4) {
            return 1;
        }

        return -1;
    }
}
