/*
 * Orders buddies by name for display, with nulls first and cmn breaking ties between equal names;
 * BuddyGroup.sortGroup sorts with it. Names are compared one char at a time. At the first char
 * that differs, the class of each char decides the order: ASCII non-letters first, then non-ASCII
 * chars such as Hangul, then ASCII letters.
 */
package com.drabenia.android.brarinor.lib.data.user;

import java.util.Comparator;

/**
 * The Class NOBuddyComparator.
 */
public class NOBuddyComparator implements Comparator<BaseBuddy> {

    /**
     * Compare.
     *
     * @param lhs the lhs
     * @param rhs the rhs
     * @return the int
     */
    @Override
    public int compare(BaseBuddy lhs, BaseBuddy rhs) {

        if (lhs == null && rhs == null) {
            return 0;
        } else if (lhs == null) {
            return -1;
        } else if (rhs == null) {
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

        // Equal names fall back to cmn order; if either cmn is null, the loop below finds no
        // differing char and the result is 0.
        if (lhsName.equals(rhsName)) {
            String lhsCmn = lhs.cmn;
            String rhsCmn = rhs.cmn;
            if (lhsCmn != null && rhsCmn != null) {
                return lhsCmn.compareTo(rhsCmn);
            }
        }

        int i = 0;
        int j = 0;

        char a, b;

        int lhslen = lhsName.length();
        int rhslen = rhsName.length();
        int n = Math.min(lhslen, rhslen);
        while (i < n) {
            a = lhsName.charAt(i);
            b = rhsName.charAt(i);
            if (a != b) {
                // Chars of different classes return at once: for example '1' against a Hangul char
                // gives -1, and 'A' against a Hangul char gives 1. Within one class the raw char
                // difference decides, so 'B' (66) sorts before 'a' (97).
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
                j = a - b;
                break;
            }
            i++;
        }
        // With no differing char within the shorter length, the shorter name sorts first, so "Kim"
        // comes before "Kimberly".
        if (j == 0) {
            if (lhslen > n) {
                j = 1;
            } else if (rhslen > n) {
                j = -1;
            }

        }

        return j;
    }

    /**
     * Checks if is alpha.
     *
     * @param a the a
     * @return true, if is alpha
     */
    private boolean isAlpha(char a) {
        return (('A' <= a && a <= 'Z') || ('a' <= a && a <= 'z'));
    }

    /**
     * Checks if is ascii.
     *
     * @param a the a
     * @return true, if is ascii
     */
    private boolean isAscii(char a) {
        return (a >= 0x00 && a <= 0x7F);
    }

}
