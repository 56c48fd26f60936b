/*
 * Orders detail items by favoriteTime, newest first, so the most recently favorited item sorts to
 * the front; equal times compare as 0.
 */
package meldenia.view;

import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;

import java.util.Comparator;

public final class FavoriteTimeComparator implements Comparator<MeldeniaDetailData>
{
	@Override
	public int compare(MeldeniaDetailData o1, MeldeniaDetailData o2)
	{
 	    if(o1.favoriteTime > o2.favoriteTime)
	        return -1;
	    else if(o1.favoriteTime < o2.favoriteTime)
	        return 1;
	    else
	        return 0;
	}
}
