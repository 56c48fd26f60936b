/*
 * Gives a total order over BaseBuddy for sorting. It reads the name field directly rather than
 * calling getUserName, so a null name is not turned into "".
 */
package com.drabenia.android.brarinor.lib.data.user;

import java.util.Comparator;

/**
 * Orders by name. Equal names fall back to cmn, with a null cmn first. A null buddy sorts before a
 * non-null one.
 */
public class BaseBuddyComparator implements Comparator<BaseBuddy>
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
                    String cmn1 = o1.cmn;
                    String cmn2 = o2.cmn;
                    // Equal names with cmn "10" and "9" put "10" first, because String.compareTo
                    // compares characters, not numeric value.
                    return (cmn1 == null) ? ((cmn2 == null) ? 0 : -1) : ((cmn2 == null) ? 1 : cmn1.compareTo(cmn2));
                }
                return s1.compareTo(s2);
            }
            // A named buddy sorts before one whose name is null.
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
