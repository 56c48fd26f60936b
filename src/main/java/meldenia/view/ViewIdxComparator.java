/*
 * Orders detail items by viewIdx ascending and places nulls after every non-null item. Equal
 * values or two nulls compare as 0, so viewIdx 4, null, 2 sorts as 2, 4, null.
 */
package meldenia.view;

import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;

import java.util.Comparator;

public final class ViewIdxComparator implements Comparator<MeldeniaDetailData>
{
	@Override
	public int compare(MeldeniaDetailData o1, MeldeniaDetailData o2)
	{
	    if (o1 == null || o2 == null)
	    {
	        if (o1 == null && o2 == null)
	            return 0;

	        if (o1 == null)
	            return 1;
	        else
	            return -1;
	    }

		
	    if(o1.viewIdx < o2.viewIdx)
	        return -1;
	    else if(o1.viewIdx > o2.viewIdx)
	        return 1;
	    else
	        return 0;
	}
}
