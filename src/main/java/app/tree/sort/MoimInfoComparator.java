/*
 * Orders MoimInfo entries by three string flags in turn (isDefault, join and bookmark), then by
 * name. Each flag is read with Boolean.parseBoolean and mapped through
 * NumberUtils.toBooleanInteger, and the entry with the larger mapped value sorts first. A null
 * entry is handled as if every flag were false and its name were missing.
 */
package app.tree.sort;

import com.drabenia.android.brarinor.lib.data.tree.MoimInfo;

import java.util.Comparator;

import app.async.NumberUtils;

public final class MoimInfoComparator implements Comparator<MoimInfo>
{

	@Override
	public int compare(MoimInfo lhs, MoimInfo rhs)
	{

		// A null entry gives a null string, which Boolean.parseBoolean reads as false, so the flag
		// checks never dereference a null entry.
		String lhsIsDefault = lhs != null ? lhs.isDefault() : null;
		String rhsIsDefault = rhs != null ? rhs.isDefault() : null;
		if (NumberUtils.toBooleanInteger(Boolean.parseBoolean(lhsIsDefault)) > NumberUtils.toBooleanInteger(Boolean.parseBoolean(rhsIsDefault)))
		{
			return -1;
		}
		if (NumberUtils.toBooleanInteger(Boolean.parseBoolean(lhsIsDefault)) < NumberUtils.toBooleanInteger(Boolean.parseBoolean(rhsIsDefault)))
		{
			return 1;
		}
		String lhsIsJoin = lhs != null ? lhs.getMoimJoin() : null;
		String rhsIsJoin = rhs != null ? rhs.getMoimJoin() : null;
		if (NumberUtils.toBooleanInteger(Boolean.parseBoolean(lhsIsJoin)) > NumberUtils.toBooleanInteger(Boolean.parseBoolean(rhsIsJoin)))
		{
			return -1;
		}
		if (NumberUtils.toBooleanInteger(Boolean.parseBoolean(lhsIsJoin)) < NumberUtils.toBooleanInteger(Boolean.parseBoolean(rhsIsJoin)))
		{
			return 1;
		}
		String lhsIsBookMark = lhs != null ? lhs.getBookMark() : null;
		String rhsIsBookMark = rhs != null ? rhs.getBookMark() : null;

		if (NumberUtils.toBooleanInteger(Boolean.parseBoolean(lhsIsBookMark)) > NumberUtils.toBooleanInteger(Boolean.parseBoolean(rhsIsBookMark)))
		{
			return -1;
		}
		if (NumberUtils.toBooleanInteger(Boolean.parseBoolean(lhsIsBookMark)) < NumberUtils.toBooleanInteger(Boolean.parseBoolean(rhsIsBookMark)))
		{
			return 1;
		}
		// Names compare with String.compareTo, and a missing name on either side counts as the
		// empty string, so it sorts before any non-empty name.
		if (lhs != null)
		{
			String lnm = lhs.getMoimName();
			if (lnm != null)
			{
				String rnm = (rhs != null) ? rhs.getMoimName() : null;
				if (rnm == null)
				{
					rnm = "";
				}

				return lnm.compareTo(rnm);
			}
		}
		String rnm = (rhs != null) ? rhs.getMoimName() : null;
		if (rnm != null)
		{
			return "".compareTo(rnm);
		}
		// Both names missing, or both entries null, counts as equal.
		return 0;
	}

}
