/*
 * Groups shared char, String and int codes for update results, login and password types, presence
 * status, buddy types and flags, profile open modes and birthday calendars, plus one helper that
 * tells whether a buddy flag is visible. Constants in different groups reuse the same chars, such
 * as 'N' for CUD_NOT_FOUND_GCID, LOGIN_TYPE_ID_NATE, STATUS_NONE and FLAG_NONE, so a value means
 * something only next to the field it came from.
 */
package com.drabenia.android.brarinor.lib.data.user;

public class BrariNorUserProperties {
   
    public final static char CUD_FAILURE = 'F';
    public final static char CUD_IGNORE = 'I';
    public final static char CUD_NOT_FOUND_GCID = 'N';
    public final static char CUD_CREATE = 'C';
    public final static char CUD_UPDATE = 'U';
    public final static char CUD_DELETE = 'D';
    
    public static final String LOGIN_PASSWORD_TYPE_PH2 = "PH2";
    public static final String LOGIN_PASSWORD_TYPE_PLN = "PLN";
    public static final String LOGIN_PASSWORD_TYPE_PHN = "PHN";
    public static final String LOGIN_PASSWORD_TYPE_TKN = "TKN";
    public static final String LOGIN_PASSWORD_TYPE_MD5 = "MD5";
    public static final String LOGIN_PASSWORD_TYPE_OTP = "OTP";
    /**
     * The class-wide default is MD5, while a new BrariNorUser starts with PLN.
     */
    public static final String DEFAULT_LOGIN_PWD_TYPE = LOGIN_PASSWORD_TYPE_MD5;
    
    /**
     * Login type chars as held in BrariNorUser.mLoginType; DEFAULT_LOGIN_ID_TYPE below is the same
     * 'N' as the one-character String "N".
     */
    public static final char LOGIN_TYPE_ID_PHONEID = 'P';
    public static final char LOGIN_TYPE_ID_NATE = 'N';
    public static final char LOGIN_TYPE_ID_CYWORLD = 'C';
    public static final char LOGIN_TYPE_ID_GLOBAL_PHONEID = 'W';
    public static final char LOGIN_TYPE_ID_GLOBAL_CYWORLD = 'G';
    public static final String DEFAULT_LOGIN_ID_TYPE = String.valueOf(LOGIN_TYPE_ID_NATE);
    
    /**
     * Status chars overlap: 'F' is old offline, forward and offline, 'W' is web and old mobile,
     * 'P' is PC and phone, 'O' is old online, online and BrariNor, 'M' is mobile and meeting, 'B' is
     * busy and block, and 'X' is exit and fake offline. A switch may list only one constant per
     * shared value, or it will not compile.
     */
    public final static char STATUS_OLD_OFFLINE = 'F';
    public final static char STATUS_MOBILE = 'M';
    public final static char STATUS_OLD_ONLINE = 'O';

    /**
     * Lowercase 'a' is distinct from STATUS_ABSENCE 'A', since char comparison is case-sensitive.
     */
    public static final char STATUS_AUTO_ABSENCE = 'a';

    public final static char STATUS_FORWARD = 'F';
    public final static char STATUS_NONE = 'N';
    public final static char STATUS_WEB = 'W';
    public final static char STATUS_PC = 'P';
    public final static char STATUS_OLD_MOBILE = 'W';
    public final static char STATUS_ONLINE = 'O';
    public final static char STATUS_PHONE = 'P';
    public final static char STATUS_ABSENCE = 'A';
    public final static char STATUS_BOTH = 'D';
    public static final char STATUS_BUSY = 'B';
    public static final char STATUS_EXIT = 'X';
    public static final char STATUS_FAKEOFFLINE = 'X';
    public static final char STATUS_MEETING = 'M';
    public static final char STATUS_BRARINOR = 'O';
    public static final char STATUS_OFFLINE = 'F';

    public static final char STATUS_BLOCK = 'B';
    
    /**
     * Single-bit masks that can be combined, e.g. NICK | ONST = 0x0A; test one with (value & mask)
     * != 0.
     */
    public static final int QBST_MASK_NICK = 0x00000002;
    public static final int QBST_MASK_FLAG = 0x00000004;
    public static final int QBST_MASK_ONST = 0x00000008;
    
    /**
     * Buddy type codes run from 0 to 6 with no gaps.
     */
    public static final int BUDDY_TYPE_BRARINOR = 0;
    public static final int BUDDY_TYPE_CONTACT = 1;
    public static final int BUDDY_TYPE_UNKNOWN = 2;
    public static final int BUDDY_TYPE_MYSELF = 3;
    public static final int BUDDY_TYPE_LINKAGE = 4;
    public static final int BUDDY_TYPE_CHATGPT = 5;
    public static final int BUDDY_TYPE_COLD_CASE = 6;
    
    public static final int TALK_AVAILABLE_ONLINE = 0;
    public static final int TALK_AVAILABLE_TALK = 1;
    public static final int TALK_AVAILABLE_OFFLINE = 2;
    
    public static final char FLAG_NONE = 'N';
    public static final char FLAG_BLOCK = 'B';
    public static final char FLAG_LIST = 'L';
    public static final char FLAG_PEND = 'P';
    
    public static final String OPEN_MODE_ALL = "O";
    public static final String OPEN_MODE_BUDDY = "B";
    public static final String OPEN_MODE_CLOSED = "C";
    
    public static final String PRIMARY_MOBILE_TYPE_M = "M";
    public static final String PRIMARY_MOBILE_TYPE_D = "D";
    
    public static final int BIRTH_CAL_TYPE_SOLAR  = 1;
    public static final int BIRTH_CAL_TYPE_LUNAR   = 2;
    
    /**
     * True only for 'L' and 'P'; 'N', 'B' and any other char give false.
     */
    public static boolean isVisibleBuddyFlag(char flag) {
        return (flag == FLAG_LIST || flag == FLAG_PEND);
    }
}
