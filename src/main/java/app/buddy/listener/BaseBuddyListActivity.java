/*
 * Base for buddy list screens. It holds the raw groups, a user-mode filter, hidden-view flags, an
 * edit state and a search keyword, and getVisibleGroups turns these into the filtered groups to
 * show. Subclasses supply refreshList, which ListRefreshHandler runs on the main thread for
 * message 1, and isNonEmptyGroupsOnly. The static helpers treat edit states 3 and 4 as
 * member-capped selection modes, with caps of 200, 50 for secret rooms, and 500.
 */
package app.buddy.listener;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import app.async.StringUtil;
import chat.status.ChatStatus;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.BuddyGroup;
import com.drabenia.android.brarinor.uc3.common.activity.SecretMessageSync;
import text.hangul.HangulMatcher;

import java.util.ArrayList;

public abstract class BaseBuddyListActivity extends SecretMessageSync {
    /**
     * Bits of hiddenViews. In getVisibleGroups each NO_ flag hides the group with one matching
     * special id, except NO_NONBUDDY_GROUP_VIEW, which hides groups left without buddies.
     */
    public static final byte ALL_VIEW = 1;
    /**
     * This value sets bits 32 and 1, so its test passes only when both NO_RECOMMEND_VIEW and
     * ALL_VIEW are set. For example, hiddenViews 33 hides groups -7 and -11, while 32 alone hides
     * only group -7.
     */
    public static final byte NO_CONTACT_GROUP_VIEW = 33;
    public static final byte NO_FAVORITE_VIEW = 4;
    public static final byte NO_NEWFRIEND_VIEW = 8;
    public static final byte NO_NONBUDDY_GROUP_VIEW = 16;
    public static final byte NO_NONE_SECRET_VIEW = 64;
    public static final byte NO_RECOMMEND_VIEW = 32;
    public static final byte NO_REQUESTED_VIEW = 2;
    /**
     * These are the editState values. The static is*Mode helpers group them: 1 to 4 count as edit
     * modes, 2 to 4 as group select, and 3 and 4 as locked with a member cap.
     */
    public static final byte STATE_ADD_BUDDY_TO_MSGROOM = 3;
    public static final byte STATE_ADD_BUDDY_TO_ELLAVIO = 4;
    public static final byte STATE_EDIT_BUDDY_GROUP = 2;
    public static final byte STATE_EDIT_BUDDY_LIST = 1;
    public static final byte STATE_EDIT_NONE = 0;
    /**
     * Bits of userMode. SECRET_ONLY keeps only buddies with a public key. ONLINE_ONLY drops
     * buddies on vacation or with a nonzero getTalkAvailable.
     */
    public static final byte USER_MODE_ALL = 1;
    public static final byte USER_MODE_ONLINE_ONLY = 2;
    public static final byte USER_MODE_ON_OFF_LINE = 4;
    public static final byte USER_MODE_SECRET_ONLY = 8;
    /**
     * These caps are used by getOverSelectedStr and isOverSelectedBuddy: 200 and 50 (secret) for
     * state 3, and 500 for state 4.
     */
    public static final int MSG_MAX_BUDDY = 200;
    public static final int MSG_SECRET_MAX_BUDDY = 50;
    public static final int ELLAVIO_MAX_MEMBER = 500;

    /**
     * The handler is bound to the main looper, so refreshList runs on the UI thread whichever
     * thread sends message 1.
     */
    public final ListRefreshHandler handler;
    public byte userMode;
    public byte hiddenViews;
    public byte editState;
    public String searchKeyword = null;
    /**
     * While this is null, getVisibleGroups returns null instead of an empty list.
     */
    public ArrayList groups = null;

    public BaseBuddyListActivity() {
        this.handler = new ListRefreshHandler(this, Looper.getMainLooper());
        // The defaults are all-users mode, the ALL_VIEW bit alone in hiddenViews, and edit state 1
        // (buddy-list edit) rather than STATE_EDIT_NONE.
        this.userMode = 1;
        this.hiddenViews = 1;
        this.editState = 1;
    }

    /**
     * Builds the over-limit text from R.string.select_over. For example, state 3 with isSecret
     * fills in "50", state 3 otherwise fills in "200", and state 4 fills in "500". Any other state
     * uses the fixed buddy_group_select_over text.
     */
    public static String getOverSelectedStr(Context context, int editState, boolean isSecret) {
        if (editState == 3) {
            return String.format(context.getString(R.string.select_over), isSecret ? String.valueOf(50) : String.valueOf(200));
        } else if (editState == 4) {
            return String.format(context.getString(R.string.select_over), String.valueOf(500));
        } else {
            return context.getString(R.string.buddy_group_select_over);
        }
    }

    public static boolean isEditLockMode(int editState) {
        return editState == 3 || editState == 4;
    }

    public static boolean isEditMode(int editState) {
        return editState == 1 || editState == 2 || editState == 3 || editState == 4;
    }

    public static boolean isGroupSelectMode(int editState) {
        return editState == 2 || editState == 3 || editState == 4;
    }

    public static boolean isMaxMemberCheckMode(int editState) {
        return editState == 3 || editState == 4;
    }

    /**
     * True only when the count exceeds the cap for the state. For example, state 3 secret with 51
     * gives true and with 50 gives false, and state 4 with 501 gives true. Every other state gives
     * false.
     */
    public static boolean isOverSelectedBuddy(int editState, int selectCount, boolean isSecret) {
        if (editState == 3) {
            return selectCount > (isSecret ? 50 : 200);
        }
        return editState == 4 && selectCount > 500;
    }

    /**
     * With a null group this makes a new BuddyGroup carrying the source's id and name, so the
     * source group itself is never changed. The buddy is then added to whichever group results.
     */
    public static BuddyGroup addBuddyToGroup(BuddyGroup group, BuddyGroup sourceGroup, Buddy buddy) {
        if (group == null) {
            group = new BuddyGroup(sourceGroup.id, sourceGroup.name);
        }

        group.addBuddy(buddy);
        return group;
    }

    /**
     * userMode 4 selects block_buddy. Every other mode selects block_buddy_fofc.
     */
    public String getBlockedBuddyStr(int userMode) {
        return userMode == 4 ? getString(R.string.block_buddy) : getString(R.string.block_buddy_fofc);
    }

    public abstract void refreshList();

    public abstract boolean isNonEmptyGroupsOnly();

    /**
     * Returns new groups rather than the stored ones: each kept group is rebuilt with only the
     * buddies that pass the filters.
     */
    public final ArrayList getVisibleGroups() {
        if (this.groups == null) {
            return null;
        }

        ArrayList visibleGroups = new ArrayList();
        for (BuddyGroup group : (ArrayList<BuddyGroup>) this.groups) {
            if (group == null) {
                continue;
            }

            // Skip the special groups hidden by the view flags
            if ((this.hiddenViews & NO_RECOMMEND_VIEW) == NO_RECOMMEND_VIEW && group.id == -7)
                continue;
            if ((this.hiddenViews & NO_CONTACT_GROUP_VIEW) == NO_CONTACT_GROUP_VIEW && group.id == -11)
                continue;
            if ((this.hiddenViews & NO_REQUESTED_VIEW) == NO_REQUESTED_VIEW && group.id == -4)
                continue;
            if ((this.hiddenViews & NO_FAVORITE_VIEW) == NO_FAVORITE_VIEW && group.id == -2)
                continue;

            if ((this.hiddenViews & NO_NEWFRIEND_VIEW) == NO_NEWFRIEND_VIEW && group.id == -3)
                continue;

            ArrayList<Buddy> buddies = group.getAllBuddy();
            // This starts the output group for this source group. Buddies that pass the filters
            // below are added to it.
            BuddyGroup targetGroup = addBuddyToGroup(null, group, null);
            if (buddies != null) {
                // Keep only buddies that are shown, fit the user mode and match the search keyword
                for (Buddy buddy : buddies) {

                    // Buddy filters are applied in order: isShow, then secret-only, then
                    // online-only, then the keyword. The first failure skips the buddy.
                    if (!buddy.isShow()) {
                        continue;
                    }

                    if ((this.userMode & USER_MODE_SECRET_ONLY) == USER_MODE_SECRET_ONLY &&
                            !buddy.hasPublicKey()) {
                        continue;
                    }

                    if ((this.userMode & USER_MODE_ONLINE_ONLY) == USER_MODE_ONLINE_ONLY &&
                            (buddy.userStatusType == ChatStatus.VACATION ||
                                    buddy.getTalkAvailable() != 0)) {
                        continue;
                    }

                    if (!matchesSearch(this.searchKeyword, buddy)) {
                        continue;
                    }

                    targetGroup = addBuddyToGroup(targetGroup, group, buddy);
                }
            }

            // With NO_NONBUDDY_GROUP_VIEW set, a group whose buddies were all filtered out is
            // dropped.
            if ((this.hiddenViews & NO_NONBUDDY_GROUP_VIEW) == NO_NONBUDDY_GROUP_VIEW &&
                    targetGroup.getBuddySize() == 0) {
                continue;
            }

            if (targetGroup == null) {
                continue;
            }

            // The subclass hook drops empty groups independently of the hiddenViews flags.
            if (isNonEmptyGroupsOnly()) {
                if (targetGroup.getBuddySize() != 0) {
                    visibleGroups.add(targetGroup);
                }
            } else {
                visibleGroups.add(targetGroup);
            }
        }

        return visibleGroups;
    }

    public final boolean isSecretOnlyMode() {
        return (this.userMode & USER_MODE_SECRET_ONLY) == USER_MODE_SECRET_ONLY;
    }

    /**
     * A null buddy never matches. A null or empty keyword matches every non-null buddy.
     */
    public final boolean matchesSearch(String keyword, Buddy buddy) {
        if (buddy == null) {
            return false;
        }

        if (keyword == null || "".equals(keyword)) {
            return true;
        }

        // A buddy matches when any space-separated term matches its name, mobile number or display ID
        String buddyName = buddy.name;
        String buddyMobile = buddy.mobile;
        String buddyDisplayID = buddy.getDisplayID(this.mContext);
        // Terms are tried one after another and any single hit returns true. For example, "kim
        // 010" matches a buddy named "kim" even if the mobile number differs.
        for (String searchTerm : keyword.split(" ")) {
            if (!TextUtils.isEmpty(buddyName)) {
                if (buddyName.contains(searchTerm) ||
                        HangulMatcher.isMatch(buddyName, searchTerm)) {
                    return true;
                }
            }

            if (StringUtil.isMatchedMobile(searchTerm, buddyMobile)) {
                return true;
            }

            if (buddyDisplayID != null && buddyDisplayID.contains(searchTerm)) {
                return true;
            }
        }

        return false;
    }
}
