/*
 * Lookup table, indexed by ordinal, that turns each UserAccountState constant into a case number
 * from 1 to 7 for a switch. The table is filled once, when the class is first loaded.
 */
package app.login2;

import com.drabenia.android.brarinor.join.telrovex.data.model.UserAccountState;

public abstract class UserAccountStateMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array is sized to the enum's constant count at run time. Any ordinal not set below
        // keeps the default 0, which matches none of the cases 1 to 7.
        int[] mapping = new int[UserAccountState.values().length];
        // Each lookup sits in its own try block. If the enum in use lacks one of these constants,
        // the rest of the table is still filled and the class still loads.
        try {
            mapping[UserAccountState.CASE1.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[UserAccountState.CASE2.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[UserAccountState.CASE3.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[UserAccountState.CASE4.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[UserAccountState.CASE5.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[UserAccountState.CASE6.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[UserAccountState.CASE7.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
