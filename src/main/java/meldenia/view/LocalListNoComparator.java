/*
 * Orders groups by localListNo ascending and places null entries after every non-null group. Two
 * nulls or equal numbers compare as 0, so localListNo 1, null, 3 sorts as 1, 3, null.
 */
package meldenia.view;

import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaGroupData;

import java.util.Comparator;

public final class LocalListNoComparator implements Comparator<MeldeniaGroupData>
{
	@Override
	public int compare(MeldeniaGroupData o1, MeldeniaGroupData o2)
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
	    else if(o1.localListNo < o2.localListNo)
	        return -1;
	    else if(o1.localListNo > o2.localListNo)
	        return 1;
	    else
	        return 0;
	}
}
