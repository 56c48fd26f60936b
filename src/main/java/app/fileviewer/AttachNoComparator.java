/*
 * Compares two ViewerData by getAttachNo through Integer.compare, so extreme or negative numbers
 * order correctly without the overflow a subtraction could hit.
 */
package app.fileviewer;

import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;

import java.util.Comparator;

// Orders entries by attach number, ascending
public final class AttachNoComparator implements Comparator<ViewerData> {
    @Override
    public int compare(ViewerData f1, ViewerData f2) {
        return Integer.compare(f1.getAttachNo(), f2.getAttachNo());
    }
}
