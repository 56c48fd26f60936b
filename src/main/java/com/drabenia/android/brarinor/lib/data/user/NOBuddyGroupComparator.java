/*
 * Orders buddy groups for display: null groups first, then a group with id 0 ahead of the rest,
 * then by name. Names follow the same char-class rule as NOBuddyComparator: ASCII non-letters,
 * then non-ASCII chars, then ASCII letters. Unlike buddies, groups with equal names compare as 0,
 * with no further tiebreak.
 */
package com.drabenia.android.brarinor.lib.data.user;

import java.util.Comparator;

public class NOBuddyGroupComparator implements Comparator<BuddyGroup> {

    @Override
    public int compare(BuddyGroup lhs, BuddyGroup rhs) {
        if (lhs == null && rhs == null) {
            return 0;
        } else if (lhs == null) {
            return -1;
        } else if (rhs == null) {
            return 1;
        }

        // The id 0 check runs before any name check, so that group leads whatever its name is,
        // even a null one.
        if (lhs.id == 0) {
            return -1;
        }

        if (rhs.id == 0) {
            return 1;
        }

        String lhsName = lhs.name;
        String rhsName = rhs.name;

        if (lhsName == null && rhsName == null) {
            return 0;
        } else if (lhsName == null) {
            return -1;
        } else if (rhsName == null) {
            return 1;
        }

        int i = 0, j = 0, n;
        char a, b;
        n = Math.min(lhsName.length(), rhsName.length());
        while (i < n) {
            a = lhsName.charAt(i);
            b = rhsName.charAt(i);
            if (a != b) {
                if (isAscii(a)) {
                    if (isAlpha(a)) {
                        if (!isAscii(b) || !isAlpha(b)) {
                            j = 1;
                            return j;
                        }
                    } else {
                        if (!isAscii(b) || isAlpha(b)) {
                            j = -1;
                            return j;
                        }
                    }
                } else {
                    if (isAscii(b)) {
                        if (isAlpha(b)) {
                            j = -1;
                            return j;
                        } else {
                            j = 1;
                            return j;
                        }
                    }
                }
                // When both chars are in the same class, their difference gives the sign, e.g. 'a'
                // (97) against 'c' (99) gives -2.
                j = a - b;
                break;
            }
            i++;
        }
        // When the names are equal up to the shorter length, the longer name sorts after, e.g.
        // "Team" before "Team A".
        if (j == 0) {
            if (lhsName.length() > n) {
                j = 1;
            } else if (rhsName.length() > n) {
                j = -1;
            }

        }

        return j;
    }

    private boolean isAlpha(char a) {
        return (('A' <= a && a <= 'Z') || ('a' <= a && a <= 'z'));
    }

    private boolean isAscii(char a) {
        return (a >= 0x00 && a <= 0x7F);
    }
}
