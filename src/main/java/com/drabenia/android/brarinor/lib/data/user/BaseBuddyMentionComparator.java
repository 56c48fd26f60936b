/*
 * Sorts buddies by name like BaseBuddyComparator, with a named buddy before an unnamed one. Ties
 * between equal names are broken by id, falling back to cmn only when either id is null.
 */
package com.drabenia.android.brarinor.lib.data.user;

import java.util.Comparator;

public class BaseBuddyMentionComparator implements Comparator<BaseBuddy>
{
    @Override
    public int compare(BaseBuddy o1, BaseBuddy o2)
    {
        if ((o1 != null) && (o2 != null))
        {
        	String s1 = o1.name;
        	String s2 = o2.name;
        	
            if ((s1 != null) && (s2 != null))
            {
                if (s1.equals(s2))
                {
                	String id1 = o1.id;
                    String id2 = o2.id;
                    
                    // Example: equal names, ids "a" and null, and cmns "1" and "2" give the
                    // negative result of comparing "1" with "2". The non-null id is not consulted.
                    if( id1 == null || id2 == null ) {
	                    String cmn1 = o1.cmn;
	                    String cmn2 = o2.cmn;
	                    // A null cmn sorts first, and two null cmns tie.
	                    return (cmn1 != null) ? ((cmn2 != null) ? cmn1.compareTo(cmn2) : 1) : ((cmn2 != null) ? -1 : 0);
                    }
                    return id1.compareTo(id2);
                }
                return s1.compareTo(s2);
            }
            if ((s1 != null) && (s2 == null)) {
                return -1;
            }
            if ((s1 == null) && (s2 != null)) {
                return 1;
            }
            return 0;
        }
        if ((o1 == null) && (o2 == null)) {
            return 0;
        }
        if (o1 == null) {
            return -1;
        }
        return 1;
    }
}
