/*
 * Sorts EllaVioAlarmData newest first: a larger updateDateUTC comes earlier, and equal values
 * compare as 0.
 */
package app.ellavio;

import com.drabenia.android.brarinor.uc3.tree.data.EllaVioAlarmData;

import java.util.Comparator;

public final class UpdateDateComparator implements Comparator<EllaVioAlarmData> {
    @Override
    public int compare(EllaVioAlarmData data, EllaVioAlarmData otherData) {
        long a = data.updateDateUTC;
        long b = otherData.updateDateUTC;
        if (a > b) return -1;
        if (a < b) return 1;
        return 0;
    }
}
