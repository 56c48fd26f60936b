/*
 * Works out the titles, count text and default images shown for chat rooms. resolveRoomTitle picks
 * a header title from the stored title, the room kind and one buddy. getOrderedRefRoomTitle builds
 * a row title: for groups it joins sorted member names through getGroupRoomBuddyTitle, and for
 * one-to-one rooms it picks the other party through getSingleRoomBuddyTitle. Membership checks
 * compare each buddy's cmn with LoginUtils.getLoginCMN, which keeps the logged-in user out of
 * titles. All methods are static.
 */
package app.message;

import android.content.Context;
import android.text.TextUtils;

import app.async.StringUtil;
import app.bridge.BrariNorUtil;
import app.buddy3.NonBuddyManager;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.LoginUtils;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddyComparator;
import com.drabenia.android.brarinor.lib.data.user.Buddy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class RoomTitleHelper {

    /**
     * Checks run in order. Group rooms always get the fixed group title. An empty title gives the
     * my-chat label, or else the buddy's name, then the non-buddy name for its CMN, then its ID,
     * and the unknown label when there is no buddy. A non-empty title equal to the wearable
     * default member name is replaced by the master name, and any other title is returned as is.
     */
    public static String resolveRoomTitle(Context context, String title, boolean isGroupChat, boolean isMyChat, Buddy buddy) {
        String name;
        if (isGroupChat) {
            return context.getString(R.string.str_msg_listtitle_groupchat);
        }
        if (TextUtils.isEmpty(title)) {
            if (isMyChat) {
                return context.getString(R.string.str_msg_toolbar_mychat);
            }
            if (buddy != null) {
                name = buddy.name;
                if (!StringUtil.isNullOrBlank(name)) {
                    return name;
                }
                String nameByCMN = NonBuddyManager.getInstance(context).getNameByCMN(buddy.getCMN());
                // Example: a buddy with a blank name and no non-buddy name stored for its CMN
                // falls back to buddy.getID().
                name = StringUtil.isNullOrBlank(nameByCMN) ? buddy.getID() : nameByCMN;
            } else {
                name = context.getString(R.string.str_unknown);
            }
            return name;
        }
        return title.equals(context.getString(R.string.wearable_member_default_name)) ? BrariNorUtil.getMasterName(context) : title;
    }

    public static int getDefaultGroupRoomImage() {
        return R.drawable.ico_chatroom_people_grp;
    }

    public static int getDefaultRecommendProfileImage() {
        return R.drawable.noprofile_crush;
    }

    public static int getDefaultSingleRoomImage() {
        return R.drawable.noprofile_small;
    }

    /**
     * When show is false the result is an empty string; otherwise it is the count as decimal text,
     * so 12 gives "12".
     */
    public static String getDisplayRoomRefCount(boolean show, int count) {
        if (!show) {
            return "";
        }
        try {
            return String.valueOf(count);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
                return "";
            }
            return "";
        }
    }

    public static int getEtcColdCaseImage() {
        return R.drawable.ico_brief_others;
    }

    /**
     * A null list is treated as empty. Only the first entry matching the login CMN is dropped, so
     * [self, A, self] gives [A, self]. Any exception ends the loop and returns what was gathered
     * so far.
     */
    public static ArrayList<BaseBuddy> getGroupRoomBuddyTitle(Context context, ArrayList<? extends BaseBuddy> buddyList) {
        int size = buddyList != null ? buddyList.size() : 0;
        ArrayList<BaseBuddy> result = new ArrayList<>();
        boolean skippedSelf = false;
        // Drops the logged-in user once; stops at the first failure
        for (int i = 0; i < size; i++) {
            try {
                if (!skippedSelf && LoginUtils.getLoginCMN(context).equals(((BaseBuddy) buddyList.get(i)).cmn)) {
                    skippedSelf = true;
                } else {
                    result.add((BaseBuddy) buddyList.get(i));
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
                break;
            }
        }
        return result;
    }

    public static int getMasterProfileImage() {
        return R.drawable.noprofile_navey;
    }

    public static String getMsgTitle(Context context, String title, boolean isGroupChat, boolean isMyChat, Buddy buddy) {
        return resolveRoomTitle(context, title, isGroupChat, isMyChat, buddy);
    }

    /**
     * My-chat rooms return the login name before anything else. buddy is read only for non-group
     * rooms and must not be null there.
     */
    public static String getOrderedRefRoomTitle(Context context, boolean isGroup, boolean isMyChat, ArrayList<? extends BaseBuddy> buddyList, BaseBuddy buddy) {
        LogConfig.LogConfigCompanion companion = LogConfig.Companion;
        String title = "";
        if (isMyChat) {
            return LoginUtils.getLoginName(context);
        }
        if (isGroup) {
            int size = buddyList != null ? buddyList.size() : 0;
            // Zero members, or one member who is the logged-in user, fall back to the
            // mydata_jpg_alt string.
            if (size == 0) {
                title = context.getString(R.string.mydata_jpg_alt);
            } else if (size == 1) {
                if (LoginUtils.getLoginCMN(context).equals(((BaseBuddy) buddyList.get(0)).cmn)) {
                    title = context.getString(R.string.mydata_jpg_alt);
                } else {
                    title = ((BaseBuddy) buddyList.get(0)).name;
                }
            } else {
                // Example: members [self, Ann, Ben] lose self, are sorted with BaseBuddyComparator
                // and are joined as "Ann,Ben" in that comparator's order. A member that is null or
                // has an empty name contributes the unknown label instead.
                ArrayList groupRoomBuddyTitle = getGroupRoomBuddyTitle(context, buddyList);
                StringBuilder builder = new StringBuilder("");
                try {
                    if (groupRoomBuddyTitle.size() > 0) {
                        Collections.sort(groupRoomBuddyTitle, new BaseBuddyComparator());
                        Iterator it = groupRoomBuddyTitle.iterator();
                        while (it.hasNext()) {
                            BaseBuddy member = (BaseBuddy) it.next();
                            if (member == null || TextUtils.isEmpty(member.name)) {
                                builder.append(context.getString(R.string.str_unknown));
                                builder.append(",");
                            } else {
                                builder.append(member.name);
                                builder.append(",");
                            }
                        }
                        // Each name is followed by a comma, so the final comma is cut off here.
                        if (builder.toString().endsWith(",")) {
                            title = builder.substring(0, builder.length() - 1);
                        } else {
                            title = builder.toString();
                        }
                    }
                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e);
                    }
                } catch (OutOfMemoryError e) {
                    // An out-of-memory error leaves the title as it was, so the empty-title
                    // fallback below still applies.
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logErrorMessage(e.getMessage());
                    }
                    System.gc();
                }
            }
            if (TextUtils.isEmpty(title)) {
                title = context.getString(R.string.mydata_jpg_alt);
            }
        } else {
            // An empty name or a null result from getSingleRoomBuddyTitle leads to the unknown
            // label below.
            BaseBuddy singleRoomBuddyTitle = getSingleRoomBuddyTitle(context, buddyList, buddy.id, buddy.cmn, buddy.name);
            if (singleRoomBuddyTitle != null) {
                title = singleRoomBuddyTitle.name;
            }
            if (TextUtils.isEmpty(title)) {
                title = context.getString(R.string.str_unknown);
            }
        }
        LogConfig.LogConfigCompanion companion2 = LogConfig.Companion;
        return title;
    }

    /**
     * Picks the other party of a one-to-one room. With no list, the given id, cmn and name are
     * used, unless cmn is the login user's, which returns null. With one entry, that entry is
     * returned, unless it is the user, in which case the given fields are used. With two entries
     * the first one that is not the user wins, and three or more work the same way but return null
     * if every entry is the user.
     */
    public static BaseBuddy getSingleRoomBuddyTitle(Context context, ArrayList<? extends BaseBuddy> buddyList, String id, String cmn, String name) {
        int size = buddyList != null ? buddyList.size() : 0;
        BaseBuddy baseBuddy = null;
        if (size == 0) {
            if (LoginUtils.getLoginCMN(context).equals(cmn)) {
                LogConfig.LogConfigCompanion companion = LogConfig.Companion;
                return null;
            }
            baseBuddy = new BaseBuddy(id, cmn, name);
            LogConfig.LogConfigCompanion companion2 = LogConfig.Companion;
            return baseBuddy;
        }
        if (size == 1) {
            if (LoginUtils.getLoginCMN(context).equals(((BaseBuddy) buddyList.get(0)).cmn)) {
                baseBuddy = new BaseBuddy(id, cmn, name);
                LogConfig.LogConfigCompanion companion3 = LogConfig.Companion;
                return baseBuddy;
            }
            baseBuddy = (BaseBuddy) buddyList.get(0);
            LogConfig.LogConfigCompanion companion4 = LogConfig.Companion;
            return baseBuddy;
        }
        if (size == 2) {
            Iterator it = buddyList.iterator();
            int count = 0;
            while (it.hasNext()) {
                BaseBuddy member = (BaseBuddy) it.next();
                if (!LoginUtils.getLoginCMN(context).equals(member.cmn)) {
                    LogConfig.LogConfigCompanion companion5 = LogConfig.Companion;
                    return member;
                }
                // count reaches size only when every entry matched the login CMN, and then a buddy
                // built from the login id, CMN and name is returned.
                count++;
            }
            // Both members are the logged-in user
            if (count == size) {
                baseBuddy = new BaseBuddy(LoginUtils.getLoginId(context), LoginUtils.getLoginCMN(context), LoginUtils.getLoginName(context));
            }
        } else {
            Iterator it2 = buddyList.iterator();
            while (it2.hasNext()) {
                BaseBuddy member = (BaseBuddy) it2.next();
                if (!LoginUtils.getLoginCMN(context).equals(member.cmn)) {
                    LogConfig.LogConfigCompanion companion6 = LogConfig.Companion;
                    return member;
                }
            }
        }
        return baseBuddy;
    }

    /**
     * Passes isMyChat as true, so an empty title gives the my-chat label rather than a buddy name.
     */
    public static String getMsgTitle(Context context, String title) {
        return resolveRoomTitle(context, title, false, true, null);
    }
}
