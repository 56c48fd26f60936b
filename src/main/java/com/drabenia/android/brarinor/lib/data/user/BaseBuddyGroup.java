/*
 * Holds a group's int id, its name and a private copy of its buddies in a CopyOnWriteArrayList,
 * whose reads need no locking. A null list in the constructor leaves mBuddies null, which getBuddy
 * and getBuddySize treat as empty.
 */
package com.drabenia.android.brarinor.lib.data.user;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseBuddyGroup<T extends BaseBuddy> {
	public static final int GROUP_ID_BIRTHDAY = -10;
	public static final int GROUP_ID_CONTACT = -11;

	public static final int GROUP_ID_DEFAULT = -1;
	public static final int GROUP_ID_ETC = 0;
	public static final int GROUP_ID_FAVORITE_DEFAULT = -2;
	public static final int GROUP_ID_MY = -8;

	public static final int GROUP_ID_NEW_DEFAULT = -3;
	public static final int GROUP_ID_OFFLINE = -6;
	public static final int GROUP_ID_ONLINE = -5;
	public static final int GROUP_ID_RECOMMEND = -7;
	public static final int GROUP_ID_REQUEST_DEFAULT = -4;

	protected CopyOnWriteArrayList<T> mBuddies;
	public int id;
	public String name;

	public BaseBuddyGroup(int id, String name, ArrayList<T> buddies) {
		this.id = id;
		this.name = name;
		if (buddies != null) {
			// Copying means later changes to the caller's ArrayList do not reach the group.
			this.mBuddies = new CopyOnWriteArrayList<T>(buddies);
		}
	}

	public T getBuddy(int position) {
		T buddy = null;

		// An index outside 0 to size-1, such as -1 or size, yields null instead of throwing.
		if ((mBuddies != null && position >= 0 && position < mBuddies.size())) {
			buddy = mBuddies.get(position);
		}

		return buddy;
	}

	public int getBuddySize() {
		return mBuddies != null ? mBuddies.size() : 0;
	}
}
