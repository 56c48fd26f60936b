/*
 * Orders message rooms for display, with favorites before non-favorites and each group sorted by
 * last-date string in descending lexicographic order.
 */
package com.drabenia.android.brarinor.uc3.msg.data;

import java.util.Comparator;

public class MsgRoomComparator implements Comparator<MsgRoomData> {

	// Favorites sort first, then rooms by last date, newest first.
	@Override
	public int compare(MsgRoomData object1, MsgRoomData object2) {

		if (object1 != null && object2 != null) {

			boolean is1 = object1.isFavorite;
			boolean is2 = object2.isFavorite;

			if ((is1 && is2) || (!is1 && !is2)) {
				String value1 = object1.getLastDate();
				String value2 = object2.getLastDate();

				// For example, "b" sorts before "a". A room with a null date sorts ahead of a
				// dated one, and two null dates tie.
				if (value1 != null && value2 != null)
					return value2.compareTo(value1);
				else if (value1 != null && value2 == null)
					return 1;
				else if (value1 == null && value2 != null)
					return -1;
			} else {
				if (!is1 && is2)
					return 1;
				else if (is1 && !is2)
					return -1;
			}

		} else if (object1 != null && object2 == null) {

			// Null rooms sort ahead of non-null ones, and two nulls tie at 0.
			return 1;
		} else if (object1 == null && object2 != null) {

			return -1;
		}
		return 0;
	}

}
