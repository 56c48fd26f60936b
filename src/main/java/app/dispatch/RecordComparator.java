/*
 * One comparator type serves several orderings, chosen by kind. Kinds 0 and 1 use
 * InstrumentData.compareTo, kind 2 uses ErrorReportData.compareTo, kind 3 orders byte arrays, and
 * every other kind orders EllaVioNewMsg by createDate. The casts are unchecked, so an object of
 * the wrong type for the kind throws ClassCastException.
 */
package app.dispatch;

import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.errorreport.ErrorReportData;
import com.drabenia.android.brarinor.lib.data.tree.EllaVioNewMsg;

import java.util.Comparator;

/* Compares several kinds of records; team room messages are ordered newest first. */
public final class RecordComparator implements Comparator {
    public final int $kind;

    public RecordComparator(int index) {
        this.$kind = index;
    }

    @Override
    public final int compare(Object left, Object right) {
        int i= 0;
        switch (this.$kind) {
            case 0:
                return ((InstrumentData) left).compareTo((InstrumentData) right);
            case 1:
                return ((InstrumentData) left).compareTo((InstrumentData) right);
            case 2:
                return ((ErrorReportData) left).compareTo((ErrorReportData) right);
            case 3:
                byte[] bArr1 = (byte[])left;
                byte[] bArr2 = (byte[])right;
                // A shorter array sorts first whatever its content. Arrays of equal length compare
                // element by element as signed bytes: {1,2} against {1,5} gives 2 - 5 = -3, and
                // identical arrays give 0.
                if (bArr1.length != bArr2.length) {
                    int leftLength = bArr1.length;
                    i= leftLength - bArr2.length;
                } else {
                    for (int index = 0; index < bArr1.length; index++) {
                        byte b = bArr1[index];
                        byte b2 = bArr2[index];
                        if (b != b2) {
                            i= b - b2;
                            break;
                        }
                    }
                }

                break;
            
            default:
                EllaVioNewMsg newMsg1 = (EllaVioNewMsg)left;
                EllaVioNewMsg newMsg2 = (EllaVioNewMsg)right;
                long time2 = newMsg1.createDate;
                long time = newMsg2.createDate;
                // The larger createDate sorts first, so messages come newest first. Equal dates
                // return 0.
                if ( time2 > time) {
                    i= -1;
                } else if ( time2 < time) {
                    i= 1;
                }
                return i;
        }

        return i;
    }
}
