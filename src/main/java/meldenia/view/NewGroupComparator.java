/*
 * Orders groups by localListNo ascending, with nulls before non-null groups. On a tie, two F
 * groups or two B groups are ordered by listNo ascending and any other tie compares as 0, so among
 * localListNo 1 F groups, listNo 3 comes before listNo 7.
 */
package meldenia.view;

import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaGroupData;

import java.util.Comparator;

public final class NewGroupComparator implements Comparator<MeldeniaGroupData> {

	@Override
	public int compare(MeldeniaGroupData lhs, MeldeniaGroupData rhs) {
		if (lhs == null || rhs == null) {
			if (lhs != null && rhs == null) //rhs가 null일 경우 앞으로 따라붙게 하는 데이터
				return 1;
			if (lhs == null && rhs != null)
				return -1;

			return 0;
		}

		if (lhs.localListNo > rhs.localListNo)
			return 1;
		else if (lhs.localListNo < rhs.localListNo)
			return -1;
		else {
			final String l = lhs.locType;
			final String r = rhs.locType;
			if (("F".equals(l) && "F".equals(r))
					|| ("B".equals(l) && "B".equals(r))) {
				if (lhs.listNo > rhs.listNo)
					return 1;
				else if (lhs.listNo < rhs.listNo)
					return -1;
				else
					return 0;
			}
		}

		return 0;
	}

}
