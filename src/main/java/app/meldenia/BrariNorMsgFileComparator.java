/*
 * Orders message file records by room ID, then line sequence, then attachment number, so the
 * records of one room sort together in line order and then attachment order.
 */
package app.meldenia;

import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgFileData;

import java.util.Comparator;

public final class BrariNorMsgFileComparator implements Comparator<BrariNorMsgFileData> {
    @Override
    public int compare(BrariNorMsgFileData lhs, BrariNorMsgFileData rhs) {

        // room
        int imFileCompare = lhs.roomID.compareTo(rhs.roomID);
        if(imFileCompare != 0) return imFileCompare;

        // line sequence
        int lineSeqCompare = Long.compare(lhs.lineSeq, rhs.lineSeq);
        if(lineSeqCompare != 0) return lineSeqCompare;

        // attachment number
        int attachNoCompare = Integer.compare(lhs.attactNo, rhs.attactNo);
        if(attachNoCompare != 0) return attachNoCompare;

        return 0;
    }
}
