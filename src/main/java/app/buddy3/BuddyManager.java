/*
 * Holds the in-memory friend list and applies server replies to it. The state is the user groups
 * list, two maps from id and from cmn to the same Buddy objects, and derived groups built from the
 * maps: request, favorite, cake, recommend and contact. The build* methods take replies and write
 * changes through BuddyStore. buildLSTA swaps in a whole new list; buildQBDY and buildQBST merge
 * per-buddy changes; buildCBDY, buildCBUDDY_STATUS, buildCGRP and buildFUPT apply command results.
 * Most of these end with notifyBuddyListUpdated. Requests go out as local broadcasts carrying an
 * ACTION_COMMAND extra, and the shared ReentrantLock guards most edits to group membership.
 */
package app.buddy3;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.util.CollectionUtils;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgJoiner;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddyGroup;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.BuddyGroup;
import com.drabenia.android.brarinor.lib.data.user.NOBuddyComparator;
import com.drabenia.android.brarinor.lib.data.user.BrariNorMember;
import com.drabenia.android.brarinor.lib.data.user.BrariNorUserProperties;
import com.drabenia.android.brarinor.lib.data.user.RecommendBuddy;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyInviteData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import app.async.DateUtil;
import app.async.NumberUtils;
import app.async.StringUtil;

import app.buddy.db.BuddyStore;

import app.buddy.invite.BuddyInviteFilter;

import app.bridge.BrariNorUtil;

import app.contact.PhoneNameCache;

import app.contact2.ContactSync;

import app.db.BrariNorDbHelper;
import com.drabenia.android.brarinor.lib.data.user.CacheInfo;

import app.file.share.DbNames;

import app.image.cache.BuddyImageManager;

import app.intent.IntentFactory;

import app.log.AppLogger;
import app.log.LogConfig;

import app.notification.BrariNorNotiManager;

import app.prefs.BuddyPreference;
import app.prefs.LoginUtils;
import app.prefs.PrefManager;

public final class BuddyManager extends ObserverRegistry {

    /**
     * Passed as the update byte to removeBuddy, which calls notifyBuddyListUpdated only when that
     * byte equals 1.
     */
    public static final byte OBSERVES_UPDATE = 1;

    /**
     * Matches the buddyData_type that makes buildLSTA show request notifications and persist the
     * list. buildCBUDDY_STATUS passes the same value 2 to removeBuddy, so no per-buddy
     * notification fires there.
     */
    public static final byte BUDDYDATA_FROMSERVER = 2;

    public static final byte PROPERTY_SORT_NAME = 1;

    public static final byte PROPERTY_SORT_GROUP = 2;

    public static final String LINKAGE_BUDDY_CMN = "LINKAGE_BUDDY_CMN";

    public static boolean initialized;

    /**
     * Set lazily by getInstance and reset by clearInstance.
     */
    public static BuddyManager instance = null;

    public final Context context;
    /**
     * Group with id -10, rebuilt by updateCakeGroup. removeFromCakeGroup sets it to null once it
     * is emptied, so every reader checks for null first.
     */
    public BuddyGroup cakeGroup;

    /**
     * Created in the constructor. Several methods read its database field directly and fall back
     * to the BrariNorDbHelper writable database when that field is null.
     */
    public BuddyStore buddyDb = null;

    /**
     * Source of the filtered recommended and contact entries that getGroups and updateContactGroup
     * turn into placeholder buddies.
     */
    public BuddyInviteFilter buddyRecommendData = null;

    /**
     * Its two view checks decide whether updateContactGroup builds the contact group and whether
     * getGroups shows it.
     */
    public final ContactSync recommendSettings = new ContactSync();

    /**
     * Lazy copy of the collapse preference. setCollapseIDs sets it to null so the next
     * getCollapseIDs reloads it.
     */
    public ArrayList collapseIds = null;

    /**
     * User groups. buildLSTA replaces the reference as a whole. Copy-on-write lets readers that
     * skip the lock iterate a stable snapshot.
     */
    public CopyOnWriteArrayList groups = new CopyOnWriteArrayList();

    /**
     * Maps user id to Buddy and shares its objects with buddiesByCmn. applyBuddyChange moves an
     * entry to a new key when a buddy's id changes.
     */
    public ConcurrentHashMap buddiesById;

    /**
     * Maps cmn to Buddy and is the main index. getAllBuddies, the favorite and cake rebuilds, and
     * the removals all go through it.
     */
    public ConcurrentHashMap buddiesByCmn;

    /**
     * Group with id -11, filled with contact placeholders whose id is "".
     */
    public BuddyGroup contactGroup;

    /**
     * Taken around most edits of group membership. It is reentrant, so a holder can call getGroup,
     * which takes it again. Not every reader takes it; getGroupCount and getGroupIDbyID iterate
     * without it.
     */
    public final ReentrantLock lock = new ReentrantLock();

    /**
     * Group with id -4 holding buddies whose isRequest is true. getGroups can also add recommended
     * placeholders to it. Several paths set it to null once it is empty.
     */
    public BuddyGroup requestGroup = null;

    /**
     * Group with id -2, rebuilt by updateFavoriteGroup from buddies whose isFavorite flag is set.
     */
    public BuddyGroup favoriteGroup = null;

    /**
     * -3 means no group is waiting. createNewBuddy sets the target id, and addNewBuddyToGroup
     * resets it to -3 after placing the buddy.
     */
    public int pendingGroupId = -3;

    /**
     * Set by requestBuddyInfo from its isNewGroup argument. Only when it is true and
     * pendingGroupId is not -3 does a new buddy go to the pending group.
     */
    public boolean awaitingNewBuddy;

    /**
     * Replaced by buildQBBL, and entries are removed one at a time by removeFromBlockList.
     */
    public ArrayList blockBuddies = new ArrayList();

    /**
     * Replaced by buildQBHL, and entries are removed one at a time by removeFromHiddenList.
     */
    public ArrayList hiddenBuddies = new ArrayList();

    public boolean firstRecommend = false;

    /**
     * Group with id -7, rebuilt by updateRecommendGroup from recommendCache.
     */
    public BuddyGroup recommendGroup = null;

    /**
     * Lazily loaded from the store. buildRecommendBuddyStr loads it with (true, false) and
     * getRecommendBuddy with (false, false), so the cached list is whatever the first loader asked
     * for. buildRECOMMEND and clearRecommendedBuddies set it to null.
     */
    public ArrayList<RecommendBuddy> recommendedBuddies = null;

    /**
     * Loaded with (false, true) by updateRecommendGroup, and set to null when the recommended
     * table is rewritten or cleared.
     */
    public ArrayList<RecommendBuddy> recommendCache = null;

    /**
     * Up to three recommended names joined by commas. null means getRecommendBuddyStrs rebuilds it
     * on the next call.
     */
    public String recommendBuddyStrs = null;

    /**
     * Epoch milliseconds of the last refresh that checkRefreshBuddyInfo allowed. 0 means none yet,
     * so the first check passes.
     */
    public long lastRefreshTime;

    /**
     * The next getInstance call builds a fresh manager, and that constructor starts another loader
     * thread.
     */
    public static void clearInstance() {
        instance = null;
    }

    /**
     * Calling this constructor directly creates a manager apart from the shared instance.
     */
    public BuddyManager(Context context) {
        this.buddiesById = new ConcurrentHashMap();
        this.buddiesByCmn = new ConcurrentHashMap();
        this.lastRefreshTime = 0L;
        this.awaitingNewBuddy = false;
        this.context = context;
        BuddyStore store = new BuddyStore();
        store.context = context;
        this.buddyDb = store;
        if (this.buddyRecommendData == null) {
            this.buddyRecommendData = new BuddyInviteFilter(context);
        }
        // The thread starts last, after every field above is set, and runs BuddyListLoader with
        // this manager.
        new Thread(new BuddyListLoader(this), "Load friends").start();
    }

    /**
     * Copies twenty fields from buddyOld into buddyNew in place, so groups and maps that hold
     * buddyNew see the new values. type, mask, mobileCount and sessionOtherCount are not copied.
     * buildQBDY passes the incoming server buddy as buddyOld and the existing in-memory object as
     * buddyNew.
     */
    public static void copyBuddy(Buddy buddyOld, Buddy buddyNew) {
        buddyNew.id = buddyOld.id;
        buddyNew.cmn = buddyOld.cmn;
        buddyNew.flag = buddyOld.flag;
        buddyNew.status = buddyOld.status;
        buddyNew.name = buddyOld.name;
        buddyNew.nickName = buddyOld.nickName;
        buddyNew.birth = buddyOld.birth;
        buddyNew.birthCD = buddyOld.birthCD;
        buddyNew.mobile = buddyOld.mobile;
        buddyNew.cyworld = buddyOld.cyworld;
        buddyNew.sessionCount = buddyOld.sessionCount;
        buddyNew.noteOnlyCount = buddyOld.noteOnlyCount;
        buddyNew.voipCount = buddyOld.voipCount;
        buddyNew.comment = buddyOld.comment;
        buddyNew.isFavorite = buddyOld.isFavorite;
        buddyNew.createTime = buddyOld.createTime;
        buddyNew.profileCacheTime = buddyOld.profileCacheTime;
        buddyNew.ucrtCacheTime = buddyOld.ucrtCacheTime;
        buddyNew.userStatusType = buddyOld.userStatusType;
        buddyNew.userStatusTypeDefined = buddyOld.userStatusTypeDefined;
    }

    /**
     * Double-checked creation under the class lock. The application context is kept rather than
     * the caller's context.
     */
    public static BuddyManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BuddyManager.class) {
                if (instance == null) {
                    instance = new BuddyManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Builds a separate Buddy with the same fields, including type, and passes userStatusType as
     * its code. buildCGRP uses it so the target group gets its own object instead of sharing the
     * source's.
     */
    public static Buddy cloneBuddy(Buddy buddyOld) {
        return new Buddy(buddyOld.type, buddyOld.getID(), buddyOld.cmn, buddyOld.flag, buddyOld.status, buddyOld.name, buddyOld.nickName, buddyOld.birth, buddyOld.birthCD, buddyOld.mobile, buddyOld.cyworld, buddyOld.sessionCount, buddyOld.noteOnlyCount, buddyOld.voipCount, buddyOld.comment, buddyOld.isFavorite, buddyOld.createTime, buddyOld.profileCacheTime, buddyOld.ucrtCacheTime, buddyOld.userStatusType.getCode(), buddyOld.userStatusTypeDefined);
    }

    /**
     * Writes the preference first and then drops the cached list, so the next getCollapseIDs reads
     * back what was just saved.
     */
    public void setCollapseIDs(ArrayList<Integer> ids) {
        Context context = this.context;
        BuddyPreference.getInstance(context).setGroupCollapse(context, ids);
        this.collapseIds = null;
    }

    /**
     * Inserts every member into HISTORY_MEMBER inside one store transaction. Only if the last row
     * id is positive does it hand the members to NonBuddyManager. An empty array leaves the row id
     * at -1, so nothing is passed on.
     */
    public void addMemberHistory(BrariNorMember[] members) {
        long ret = -1;
        BuddyStore store = this.buddyDb;
        boolean transaction = store.beginTransaction();
        boolean success = false;
        try {
            SQLiteDatabase database = (SQLiteDatabase) store.database;
            long lastRow = -1;
            for (BrariNorMember member : members) {
                ContentValues values = new ContentValues();
                try {
                    BuddyStore.putMemberValues(member, values);
                    lastRow = database.insertOrThrow("HISTORY_MEMBER", null, values);
                } catch (Exception unused) {
                    // Any insert failure becomes a plain Exception, which skips the remaining
                    // members and leaves success false. The rethrown exception carries no message.
                    throw new Exception();
                }
            }
            ret = lastRow;
            success = true;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorMessage(e.getMessage());
            }
        } finally {
            // the transaction is committed only when every member was inserted
            if (transaction) {
                store.endTransaction2(success);
            }
        }
        // ret is the row id of the last insert. For example, three inserts that get rows 41 to 43
        // give 43, while a failure or an empty array gives -1.
        if (ret > 0) {
            Context context = this.context;
            NonBuddyManager.getInstance(context).putMemberInfo(context, members);
        }
    }

    /**
     * Each buddyList entry is {id, per-buddy result, optional flag}. The method collects the ids
     * whose result is 100 and the in-memory Buddy objects for those ids. It applies the branch for
     * the command type, rebuilds the recommend string if anything succeeded, and always notifies
     * with status.
     */
    public void buildCBDY(int status, String type, ArrayList<String[]> buddyList, int groupId) {
        if (LogConfig.LOG_ENABLE) {
            AppLogger.logDebug("e", "buildCBDY.........result=", status, " command=", type);
        }
        // Any overall status except 100 notifies listeners without changing anything.
        if (status != 100) {
            notifyBuddyListUpdated(status);
            return;
        }
        ArrayList buddy_request_success = new ArrayList();
        ArrayList buddylist_success = new ArrayList();
        for (String[] s : buddyList) {
            try {
                // A result that does not parse becomes 0 and the entry is skipped. For example,
                // {"u1","100","N"} is collected and {"u1","101"} is not. A one-element array
                // throws, and the per-entry catch absorbs it.
                if (NumberUtils.toInteger(s[1], 0) == 100) {
                    buddy_request_success.add(s[0]);
                    Buddy buddy = getBuddyByID(s[0]);
                    if (buddy != null) {
                        // s[2] is the buddy's flag after the change: hidden (N) and blocked (B) are kept
                        if (s.length > 2 && ("N".equals(s[2]) || "B".equals(s[2]))) {
                            buddy.setStatusFlag(s[2].charAt(0), s[2].charAt(0));
                        }
                        buddylist_success.add(buddy);
                    }
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
        }
        // Exact string matches. An unknown type changes nothing, but the method still notifies at
        // the end.
        if (type.compareTo("REQUEST_BUDDY") == 0) {
            try {
                // For a request, the known buddies become normal and every successful id leaves
                // the hidden list, even ids with no in-memory buddy.
                Iterator it = buddylist_success.iterator();
                while (it.hasNext()) {
                    ((Buddy) it.next()).setNormal();
                }
                Iterator it2 = buddy_request_success.iterator();
                while (it2.hasNext()) {
                    removeFromHiddenList((String) it2.next());
                }
            } catch (Exception e2) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e2);
                }
            }
        } else if (type.compareTo("DELETE_BUDDY") == 0) {
            // This branch removes only the favorite and cake entries and the recommended row. The
            // buddy stays in the maps and in the user groups.
            BuddyStore store = this.buddyDb;
            boolean transaction = store.beginTransaction();
            try {
                Iterator it3 = buddylist_success.iterator();
                while (it3.hasNext()) {
                    BaseBuddy baseBuddy = (Buddy) it3.next();
                    try {
                        removeFromFavoriteGroup(baseBuddy.cmn);
                        removeFromCakeGroup(baseBuddy.cmn);
                        store.deleteRecommended(baseBuddy.cmn);
                    } catch (Exception e3) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.logException(e3);
                        }
                    }
                }
            } finally {
                if (transaction) {
                    // Commits even when some buddies failed, because each failure is caught per
                    // buddy inside the loop.
                    store.endTransaction2(true);
                }
            }
        } else if (type.compareTo("BLOCK_BUDDY") == 0) {
            BuddyStore store2 = this.buddyDb;
            boolean transaction2 = store2.beginTransaction();
            try {
                // Blocked ids leave the request group, and the group is set to null once nothing
                // remains.
                if (this.requestGroup != null) {
                    Iterator it4 = buddy_request_success.iterator();
                    while (it4.hasNext()) {
                        this.requestGroup.removeBuddyByID((String) it4.next());
                    }
                    if (this.requestGroup.getBuddySize() == 0) {
                        this.requestGroup = null;
                    }
                }
                Iterator it5 = buddylist_success.iterator();
                while (it5.hasNext()) {
                    Buddy buddy2 = (Buddy) it5.next();
                    try {
                        // setBlock runs before the group removals. The removals act only while the
                        // cmn is still in buddiesByCmn, which blocking does not change.
                        buddy2.setBlock();
                        removeFromFavoriteGroup(buddy2.cmn);
                        removeFromCakeGroup(buddy2.cmn);
                        store2.deleteRecommended(buddy2.cmn);
                    } catch (Exception e4) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.logException(e4);
                        }
                    }
                }
                Iterator it6 = buddy_request_success.iterator();
                while (it6.hasNext()) {
                    removeFromHiddenList((String) it6.next());
                }
            } finally {
                if (transaction2) {
                    store2.endTransaction2(true);
                }
            }
        } else if (type.compareTo("UNBLOCK_BUDDY") == 0) {
            // Each unblocked buddy becomes normal and is taken off blockBuddies by its id.
            Iterator it7 = buddylist_success.iterator();
            while (it7.hasNext()) {
                Buddy buddy3 = (Buddy) it7.next();
                try {
                    buddy3.setNormal();
                    removeFromBlockList(buddy3.id);
                } catch (Exception e5) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e5);
                    }
                }
            }
        } else if (type.compareTo("ACCEPT_BUDDY") == 0) {
            // Runs only if a request group exists when the branch starts. Each accepted buddy
            // becomes normal, leaves the request group and joins the group named by groupId, which
            // is then re-sorted.
            this.lock.lock();
            try {
                if (this.requestGroup != null) {
                    Iterator it8 = buddylist_success.iterator();
                    while (it8.hasNext()) {
                        Buddy buddy2 = (Buddy) it8.next();
                        buddy2.setNormal();
                        String id = buddy2.id;
                        if (!StringUtil.isNullOrBlank(id)) {
                            // Checked again inside the loop because an earlier accepted buddy may
                            // have emptied the request group and set it to null.
                            if (this.requestGroup != null) {
                                this.requestGroup.removeBuddyByID(id);
                                if (this.requestGroup.getBuddySize() == 0) {
                                    this.requestGroup = null;
                                }
                            }
                        }
                        // groupId 5 becomes "5", and getGroup parses it back to 5 under the same
                        // reentrant lock. If no group has that id, the buddy only leaves the
                        // request group.
                        BuddyGroup group = getGroup(String.valueOf(groupId));
                        if (group != null) {
                            group.addBuddy(buddy2);
                            group.sortGroup();
                        }
                    }
                }
            } finally {
                this.lock.unlock();
            }
        } else if (type.compareTo("REJECT_BUDDY") == 0) {
            // Removes the rejected buddies by id but leaves the request group in place even when
            // it becomes empty.
            this.lock.lock();
            try {
                if (this.requestGroup != null) {
                    Iterator it9 = buddylist_success.iterator();
                    while (it9.hasNext()) {
                        this.requestGroup.removeBuddyByID(((Buddy) it9.next()).id);
                    }
                }
            } finally {
                this.lock.unlock();
            }
        }
        if (!CollectionUtils.isEmpty(buddy_request_success)) {
            initRecommendBuddyStr();
        }
        notifyBuddyListUpdated(status);
    }

    /**
     * Handles status replies that carry Buddy objects rather than string rows. Only status 100
     * changes anything, and every path ends with notifyBuddyListUpdated.
     */
    public void buildCBUDDY_STATUS(int status, String type, ArrayList<Buddy> buddylist) {
        if (LogConfig.LOG_ENABLE) {
            AppLogger.logDebug("e", "buildCBUDDY_STATUS.........result=", status);
        }
        if (status != 100) {
            notifyBuddyListUpdated(status);
            return;
        }
        if (type.compareTo("BLOCK_BUDDY") == 0) {
            try {
                for (Buddy buddy : buddylist) {
                    try {
                        // Only entries whose status is 'B' are applied. The recommended row is
                        // deleted even when no buddy with that id is in memory.
                        if (buddy.status == 'B') {
                            Buddy realBuddy = getBuddyByID(buddy.getID());
                            if (realBuddy != null) {
                                realBuddy.setBlock();
                                removeFromFavoriteGroup(realBuddy.cmn);
                                removeFromCakeGroup(realBuddy.cmn);
                            }
                            this.buddyDb.deleteRecommended(buddy.cmn);
                        }
                    } catch (Exception e2) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.logException(e2);
                        }
                    }
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
            // Only the block branch sends this broadcast.
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(IntentFactory.withExtra("com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS", "ACTION_COMMAND", "CONTACT_BUDDY_STATUS"));
        } else if (type.compareTo("UNBLOCK_BUDDY") == 0) {
            // removeFromBlockList runs even when no in-memory buddy matches the id.
            Iterator<Buddy> it = buddylist.iterator();
            while (it.hasNext()) {
                BaseBuddy baseBuddy2 = it.next();
                try {
                    Buddy realBuddy2 = getBuddyByID(baseBuddy2.getID());
                    if (realBuddy2 != null) {
                        realBuddy2.setNormal();
                    }
                    removeFromBlockList(baseBuddy2.getID());
                } catch (Exception e3) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e3);
                    }
                }
            }
        } else if (type.compareTo("DELETE_BUDDY") == 0) {
            Iterator<Buddy> it2 = buddylist.iterator();
            while (it2.hasNext()) {
                BaseBuddy baseBuddy4 = it2.next();
                try {
                    // An id that is unknown and not a phone id gives null, and the exception from
                    // reading its cmn is caught so only that entry is skipped. Byte 2 keeps
                    // removeBuddy quiet, and the single notification at the end covers all
                    // removals.
                    removeBuddy((byte) 2, getBuddyByID(baseBuddy4.getID()).cmn);
                } catch (Exception e4) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e4);
                    }
                }
            }
        }
        if (!CollectionUtils.isEmpty(buddylist)) {
            initRecommendBuddyStr();
        }
        notifyBuddyListUpdated(status);
    }

    /**
     * On result 100, applies a group command to the cmns in buddy_cmn_list that are not contact
     * cmns. For every result it then writes the groups to the store and notifies.
     */
    public void buildCGRP(int result, String type, String oldgroupID, String newgroupID, ArrayList<String> buddy_cmn_list, ArrayList<String> buddy_contact_cmnList) {
        if (LogConfig.LOG_ENABLE) {
            AppLogger.logDebug("e", "buildCGRP.........");
        }
        if (result == 100) {
            ArrayList tmpCmnList = new ArrayList();
            // With no contact list, tmpCmnList is the caller's list itself. Otherwise, for
            // example, [a, b, c] minus [b] gives [a, c]. Collections.binarySearch needs
            // buddy_contact_cmnList sorted in natural order.
            if (buddy_contact_cmnList == null || buddy_contact_cmnList.size() == 0) {
                tmpCmnList = buddy_cmn_list;
            } else {
                for (String cmn : buddy_cmn_list) {
                    if (Collections.binarySearch(buddy_contact_cmnList, cmn) < 0) {
                        tmpCmnList.add(cmn);
                    }
                }
            }
            this.lock.lock();
            try {
                // For a move, the buddy is looked up in the source group, cloned, removed there,
                // and the clone is added to every group whose id equals newgroupID. If no group
                // matches the new id, the buddy only leaves the source.
                if (type.compareTo("GROUP_BUDDY_MOVE") == 0) {
                    Iterator it = tmpCmnList.iterator();
                    while (it.hasNext()) {
                        String cmn2 = (String) it.next();
                        Iterator<BuddyGroup> it2 = this.groups.iterator();
                        while (it2.hasNext()) {
                            BuddyGroup srcGroup = it2.next();
                            if (srcGroup.id == NumberUtils.toInteger(oldgroupID, -1)) {
                                Buddy buddy = srcGroup.getBuddyByID(cmn2);
                                if (buddy != null) {
                                    Buddy buddy2 = cloneBuddy(buddy);
                                    srcGroup.removeBuddyByID(cmn2);
                                    Iterator it3 = this.groups.iterator();
                                    while (it3.hasNext()) {
                                        BuddyGroup destGroup = (BuddyGroup) it3.next();
                                        if (destGroup.id == NumberUtils.toInteger(newgroupID, -1)) {
                                            destGroup.addBuddy(buddy2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (type.compareTo("GROUP_BUDDY_COPY") == 0) {
                    // A copy works like a move without removing from the source. Here oldgroupID
                    // falls back to 0 instead of -1 when it does not parse.
                    Iterator it4 = tmpCmnList.iterator();
                    while (it4.hasNext()) {
                        String cmn3 = (String) it4.next();
                        Iterator<BuddyGroup> it5 = this.groups.iterator();
                        while (it5.hasNext()) {
                            BuddyGroup srcGroup2 = it5.next();
                            if (srcGroup2.id == NumberUtils.toInteger(oldgroupID, 0)) {
                                Buddy buddy3 = srcGroup2.getBuddyByID(cmn3);
                                if (buddy3 != null) {
                                    Buddy buddy4 = cloneBuddy(buddy3);
                                    Iterator it6 = this.groups.iterator();
                                    while (it6.hasNext()) {
                                        BuddyGroup destGroup2 = (BuddyGroup) it6.next();
                                        if (destGroup2.id == NumberUtils.toInteger(newgroupID, -1)) {
                                            destGroup2.addBuddy(buddy4);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (type.compareTo("GROUP_BUDDY_ERASE") == 0) {
                    // Erase removes each cmn from the group named by newgroupID, not oldgroupID.
                    Iterator it7 = tmpCmnList.iterator();
                    while (it7.hasNext()) {
                        String cmn4 = (String) it7.next();
                        Iterator<BuddyGroup> it8 = this.groups.iterator();
                        while (it8.hasNext()) {
                            BuddyGroup group = it8.next();
                            if (group.id == NumberUtils.toInteger(newgroupID, -1) && group.getBuddyByID(cmn4) != null) {
                                group.removeBuddyByID(cmn4);
                            }
                        }
                    }
                } else {
                    // GROUP_RENAME and GROUP_CREATE change nothing in memory here. changeGroupName
                    // and createNewGroup edit groups directly.
                    if (type.compareTo("GROUP_RENAME") != 0) {
                        if (type.compareTo("GROUP_CREATE") != 0) {
                            if (type.compareTo("GROUP_DELETE") == 0) {
                                int groupID = NumberUtils.toInteger(newgroupID, -1);
                                Iterator<BuddyGroup> it9 = this.groups.iterator();
                                while (true) {
                                    if (it9.hasNext()) {
                                        BuddyGroup oldGroup = it9.next();
                                        if (oldGroup.id == groupID) {
                                            // Removing from a CopyOnWriteArrayList does not
                                            // disturb the snapshot iterator, and the loop stops at
                                            // the first match anyway.
                                            this.groups.remove(oldGroup);
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            } finally {
                this.lock.unlock();
            }
        }
        BuddyStore store = this.buddyDb;
        if (store != null) {
            // The second argument is null, so only the group layout is written, even when result
            // was not 100.
            store.replaceBuddyData(this.groups, null);
        }
        notifyBuddyListUpdated(result);
    }

    /**
     * Sets or clears isFavorite on a known buddy, writes the buddy, rebuilds the favorite group
     * and notifies. A status other than 100 returns without notifying, unlike the other build
     * methods.
     */
    public void buildFUPT(int status, String type, String userid) {
        if (LogConfig.LOG_ENABLE) {
            AppLogger.logDebug("e", "buildFUPT.........result=", status);
        }
        if (status != 100) {
            return;
        }
        try {
            Buddy buddy = getBuddyByID(userid);
            if (buddy != null) {
                // Any other type still writes the buddy and rebuilds the favorite group, with
                // isFavorite unchanged.
                if (type.equals("BUDDY_FAVORITE_ADD")) {
                    buddy.isFavorite = true;
                } else if (type.equals("BUDDY_FAVORITE_DEL")) {
                    buddy.isFavorite = false;
                }
                this.buddyDb.updateBuddy(buddy);
                updateFavoriteGroup(this.buddiesByCmn);
                notifyBuddyListUpdated(status);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * Records the profiles in the member history. Then, for request-group buddies whose cmn
     * matches a member, it copies over the non-empty profile name and the second cmn value. Each
     * member updates at most the first matching buddy.
     */
    public void buildGET_PROFILE(BrariNorMember[] members) {
        if (members != null && members.length != 0) {
            addMemberHistory(members);
            if (this.requestGroup != null && this.requestGroup.getBuddySize() > 0) {
                ArrayList updateBuddy = new ArrayList();
                for (BrariNorMember member : members) {
                    String cmn = member.mNateCMN;
                    Iterator<Buddy> it = this.requestGroup.getAllBuddy().iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Buddy buddy = it.next();
                        if (cmn.compareTo(buddy.cmn) == 0) {
                            String cyworldCmn = member.mCyworldCMN;
                            if (!(cyworldCmn == null || cyworldCmn.length() == 0)) {
                                buddy.cyworld = member.mCyworldCMN;
                            }
                            String profileName = member.mProfileName;
                            if (!(profileName == null || profileName.length() == 0)) {
                                buddy.name = member.mProfileName;
                            }
                            updateBuddy.add(buddy.getID());
                            this.buddyDb.updateBuddy(buddy);
                            break;
                        }
                    }
                }
                // Notifies only when a non-empty request group existed. The info update lists only
                // the buddies that matched.
                notifyBuddyListUpdated(100);
                if (updateBuddy.size() > 0) {
                    notifyBuddyInfoUpdated(updateBuddy);
                }
            }
        }
    }

    /**
     * Builds a whole new list beside the current one and swaps it in. Returns false without
     * touching any state when groupList is empty. Buddies with a blank cmn or id are left out
     * entirely, and the others are indexed, recorded as members and, if isRequest is true, put in
     * a new request group.
     */
    public boolean buildLSTA(int result, byte buddyData_type, ArrayList<BuddyGroup> groupList, ArrayList<Buddy> buddyinfoList) {
        Context context = this.context;
        if (LogConfig.LOG_ENABLE) {
            AppLogger.logDebug("e", "buildLSTA.........");
        }
        if (groupList == null || groupList.size() == 0) {
            return false;
        }
        CopyOnWriteArrayList<BuddyGroup> groups_New = new CopyOnWriteArrayList<>(groupList);
        ConcurrentHashMap<String, Buddy> buddies_byID_New = new ConcurrentHashMap<>();
        ConcurrentHashMap<String, Buddy> buddies_byCMN_New = new ConcurrentHashMap<>();
        BuddyGroup STR_request_buddies_new = new BuddyGroup(-4, getStringResource(R.string.buddylist_request));
        ArrayList<BrariNorMember> memberList = new ArrayList<>();
        ArrayList<String> requestCmnList = new ArrayList<>();
        Iterator<Buddy> it = buddyinfoList.iterator();
        while (it.hasNext()) {
            Buddy buddyinfo = it.next();
            String cmn = buddyinfo.cmn;
            String id = buddyinfo.getID();
            if (!(StringUtil.isNullOrBlank(cmn) || StringUtil.isNullOrBlank(id))) {
                // The first member argument is 1 for a buddy whose flag is 'L' and 0 for any other
                // flag.
                memberList.add(new BrariNorMember(buddyinfo.flag == 'L' ? 1 : 0, buddyinfo.cmn, buddyinfo.getID(), "", buddyinfo.name, ""));
                buddies_byID_New.put(id, buddyinfo);
                buddies_byCMN_New.put(cmn, buddyinfo);
                if (buddyinfo.isRequest()) {
                    STR_request_buddies_new.addBuddy(buddyinfo);
                    requestCmnList.add(cmn);
                }
            }
        }
        // Fills each group passed in from its buddyCMNs, adding only buddies whose isShow is true.
        // The caller's group objects are modified in place.
        Iterator<BuddyGroup> it2 = groups_New.iterator();
        while (it2.hasNext()) {
            BuddyGroup group = it2.next();
            if (group.buddyCMNs != null) {
                Iterator<String> it3 = group.buddyCMNs.iterator();
                while (it3.hasNext()) {
                    Buddy buddy = buddies_byCMN_New.get(it3.next());
                    if (buddy != null && buddy.isShow()) {
                        group.addBuddy(buddy);
                    }
                }
            }
        }
        if (memberList.size() > 0) {
            addMemberHistory(memberList.toArray(new BrariNorMember[memberList.size()]));
        }
        // Only server data shows notifications, and only for request buddies the old request group
        // did not already hold. For example, an old group holding A and a new group holding A and
        // B notifies for B with a count of 2.
        if (buddyData_type == 2 && STR_request_buddies_new.getBuddySize() > 0) {
            ArrayList show_noti_request = new ArrayList();
            Iterator<Buddy> it4 = STR_request_buddies_new.getAllBuddy().iterator();
            while (it4.hasNext()) {
                BaseBuddy buddy2 = it4.next();
                boolean isDuplicate = false;
                BuddyGroup buddyGroup = this.requestGroup;
                if (buddyGroup != null && buddyGroup.containsBuddyByCMN(buddy2.cmn)) {
                    isDuplicate = true;
                }
                if (!isDuplicate) {
                    show_noti_request.add(buddy2);
                }
            }
            if (show_noti_request.size() > 0) {
                BrariNorNotiManager.getInstance(context).showNotificationForRequestBuddy(context, show_noti_request, STR_request_buddies_new.getBuddySize());
            }
        }
        // Compares the old map with the new one before the swap. An image cache is dropped when a
        // buddy is gone or its profileCacheTime changed, and a certificate broadcast goes out when
        // it is gone or its ucrtCacheTime changed.
        Iterator it5 = this.buddiesByCmn.values().iterator();
        while (it5.hasNext()) {
            Buddy buddy3 = (Buddy) it5.next();
            Buddy buddy_new = buddies_byCMN_New.get(buddy3.cmn);
            if (buddy_new == null || buddy_new.profileCacheTime != buddy3.profileCacheTime) {
                BuddyImageManager.getInstance(context).removeImageCacheByCmn(buddy3.cmn);
            }
            if (buddy_new == null || buddy_new.ucrtCacheTime != buddy3.ucrtCacheTime) {
                broadcastCertificateChanged(buddy3.cmn);
            }
        }
        // The old collections are cleared before being replaced, so anyone still holding them sees
        // them empty.
        this.groups.clear();
        this.buddiesById.clear();
        this.buddiesByCmn.clear();
        this.groups = groups_New;
        this.buddiesByCmn = buddies_byCMN_New;
        this.buddiesById = buddies_byID_New;
        this.requestGroup = STR_request_buddies_new;
        // The derived groups are rebuilt from the new map, and only then are listeners notified,
        // so they read the complete new state.
        updateRecommendGroup();
        updateFavoriteGroup(buddies_byCMN_New);
        updateCakeGroup(buddies_byCMN_New);
        updateContactGroup();
        notifyBuddyListUpdated(result);
        BuddyStore store = this.buddyDb;
        // Only server data is written back. A list that came from the store is not persisted
        // again.
        if (store != null && buddyData_type == 2) {
            store.replaceBuddyData(this.groups, this.buddiesByCmn.values());
        }
        // Asks for the profiles of the request buddies by their cmn.
        if (requestCmnList.size() > 0) {
            requestProfileInfo(requestCmnList.toArray(new String[requestCmnList.size()]), false);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.drabenia.android.brarinor.uc.action.BUDDY_INFO_LOADED"));
        return true;
    }

    /**
     * On result 100 the old list is emptied and a non-empty reply list replaces it, sorted with
     * NOBuddyComparator; the caller's list object is kept. A null or empty reply leaves an empty
     * list, and any other result keeps the old one.
     */
    public void buildQBBL(int result, ArrayList<Buddy> blockBuddyList) {
        if (result == 100) {
            this.blockBuddies.clear();
            if (blockBuddyList != null && blockBuddyList.size() > 0) {
                Collections.sort(blockBuddyList, new NOBuddyComparator());
                this.blockBuddies = blockBuddyList;
            }
        }
        notifyBuddyListUpdated(result);
    }

    /**
     * Merges buddy info replies inside one store transaction. Entries for the logged-in user go to
     * the login preferences and are skipped. A new buddy is indexed and placed in a group. A known
     * buddy has its fields copied into the existing object, and its image cache is dropped when
     * profileCacheTime changed.
     */
    public void buildQBDY(ArrayList<Buddy> buddyList) {
        Context context = this.context;
        BuddyStore store = this.buddyDb;
        boolean transaction = store.beginTransaction();
        try {
            ArrayList<Buddy> showNotiBuddies = new ArrayList<>();
            for (Buddy buddy : buddyList) {
                if (BrariNorUtil.isMySelf(context, buddy)) {
                    LoginUtils.saveLoginStatus(context, Character.toString(buddy.status));
                    LoginUtils.saveQBSTSessionInfo(context, buddy.sessionCount, buddy.mobileCount, buddy.noteOnlyCount, buddy.voipCount);
                    LoginUtils.saveSessionOtherCount(context, buddy.sessionOtherCount);
                    LoginUtils.saveUserStatus(context, buddy.userStatusType, buddy.userStatusTypeDefined);
                    continue;
                }
                Buddy oldBuddy = getBuddyByCMN(buddy.cmn);
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logDebug("친구", "buildQBDY....changeBuddy...", buddy.id, " ::: ", oldBuddy == null ? "기존에 없던 친구" : "기존에 있던 친구");
                }
                if (oldBuddy == null) {
                    this.buddiesById.put(buddy.getID(), buddy);
                    this.buddiesByCmn.put(buddy.cmn, buddy);
                    addNewBuddyToGroup(buddy);
                } else {
                    if (buddy.profileCacheTime != oldBuddy.profileCacheTime) {
                        BuddyImageManager.getInstance(context).removeImageCacheByCmn(buddy.cmn);
                    }
                    copyBuddy(buddy, oldBuddy);
                }
                // A request buddy that addRequestBuddy newly added is queued for notification and
                // skips updateBuddy, because addRequestBuddy already inserted its row.
                if (buddy.isRequest() && addRequestBuddy(store, buddy)) {
                    showNotiBuddies.add(buddy);
                    continue;
                }
                if (oldBuddy == null) {
                    buddy.isBlocked();
                }
                // Writes the incoming object. For a known buddy its fields were just copied into
                // the in-memory object, so both hold the same values.
                store.updateBuddy(buddy);
            }
            updateFavoriteGroup(this.buddiesByCmn);
            updateCakeGroup(this.buddiesByCmn);
            notifyBuddyListUpdated(100);
            if (showNotiBuddies.size() > 0) {
                // requestGroup is not null here, because addRequestBuddy creates it before
                // returning true.
                BrariNorNotiManager.getInstance(context).showNotificationForRequestBuddy(context, showNotiBuddies, this.requestGroup.getBuddySize());
            }
            // The info update lists every incoming id, including the logged-in user's and the
            // request buddies'.
            ArrayList<String> showBuddyInfoList = new ArrayList<>();
            Iterator<Buddy> it2 = buddyList.iterator();
            while (it2.hasNext()) {
                showBuddyInfoList.add(it2.next().getID());
            }
            notifyBuddyInfoUpdated(showBuddyInfoList);
        } finally {
            if (transaction) {
                store.endTransaction2(true);
            }
        }
    }

    /**
     * Same contract as buildQBBL, for the hidden list.
     */
    public void buildQBHL(int result, ArrayList<Buddy> hiddenbuddyList) {
        if (result == 100) {
            this.hiddenBuddies.clear();
            if (hiddenbuddyList != null && hiddenbuddyList.size() > 0) {
                Collections.sort(hiddenbuddyList, new NOBuddyComparator());
                this.hiddenBuddies = hiddenbuddyList;
            }
        }
        notifyBuddyListUpdated(result);
    }

    /**
     * Applies incremental state changes inside one store transaction. Returns true for an empty
     * list. For each entry whose mask is longer than six characters it applies the change under
     * the lock and then writes it partially. It returns false if any step reports failure, and
     * true otherwise.
     */
    public boolean buildQBST(ArrayList<Buddy> buddylist) {
        if (buddylist == null || buddylist.size() == 0) {
            return true;
        }
        BuddyStore store = this.buddyDb;
        boolean transaction = store.beginTransaction();
        try {
            ArrayList<String> updateBuddy = new ArrayList<>();
            boolean result = true;
            Iterator<Buddy> it = buddylist.iterator();
            while (it.hasNext()) {
                Buddy buddyinfo = it.next();
                // For example, a mask "1000000" of seven characters is applied, while "100000" of
                // six is skipped and does not count as a failure.
                if (buddyinfo.mask.length() > 6) {
                    this.lock.lock();
                    try {
                        if (BrariNorUtil.isMySelf(this.context, buddyinfo)) {
                            if (!applyMySelfChange(buddyinfo)) {
                                result = false;
                            }
                        } else if (!applyBuddyChange(buddyinfo, updateBuddy)) {
                            result = false;
                        }
                    } finally {
                        this.lock.unlock();
                    }
                    // Runs outside the lock, after the in-memory change.
                    if (!store.updateBuddyPartial(buddyinfo)) {
                        result = false;
                    }
                }
            }
            // When some buddies need full info, it asks for that info instead of notifying now.
            if (updateBuddy.size() > 0) {
                requestBuddyInfo(updateBuddy, false);
            } else {
                notifyBuddyListUpdated(100);
                ArrayList<String> showBuddyInfoList = new ArrayList<>();
                Iterator<Buddy> it2 = buddylist.iterator();
                while (it2.hasNext()) {
                    showBuddyInfoList.add(it2.next().getID());
                }
                notifyBuddyInfoUpdated(showBuddyInfoList);
            }
            Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.BUDDY_INFO_LOADED");
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
            return result;
        } catch (Exception e) {
            // any failure while applying the changes reports them as not applied
            return false;
        } finally {
            if (transaction) {
                store.endTransaction2(true);
            }
        }
    }

    /**
     * A null list changes nothing. Otherwise the recommended table is rewritten, both
     * recommendation caches are dropped so the groups reload from it, and listeners are notified.
     */
    public void buildRECOMMEND(ArrayList<RecommendBuddy> buddylist) {
        if (LogConfig.LOG_ENABLE) {
            AppLogger.logDebug("e", "buildRECOMMEND........");
        }
        if (buddylist != null) {
            boolean transaction = false;
            BuddyStore store = this.buddyDb;
            try {
                transaction = store.beginTransaction();
                store.clearRecommended();
                HashSet inserted = new HashSet();
                Iterator<RecommendBuddy> it = buddylist.iterator();
                while (it.hasNext()) {
                    RecommendBuddy recommend = it.next();
                    // Duplicate cmns keep the first entry. For example, X(c1), Y(c1), Z(c2)
                    // inserts X and Z. A failed insert is logged and the rest continue.
                    if (inserted.add(recommend.cmn)) {
                        try {
                            ContentValues values = BuddyStore.recommendBuddyToValues(recommend);
                            SQLiteDatabase database = (SQLiteDatabase) store.database;
                            if (database == null) {
                                database = BrariNorDbHelper.getInstance((Context) store.context).getWritableDatabase();
                            }
                            database.insert("BUDDY_RECOMMENDED", null, values);
                        } catch (Exception e) {
                            if (LogConfig.LOG_ENABLE) {
                                AppLogger.logException(e);
                            }
                        }
                    }
                }
            } finally {
                if (transaction) {
                    store.endTransaction2(true);
                }
            }
            this.recommendedBuddies = null;
            this.recommendCache = null;
            updateRecommendGroup();
            updateContactGroup();
            // An empty list rewrites the table but keeps the previous recommend string.
            if (!CollectionUtils.isEmpty(buddylist)) {
                initRecommendBuddyStr();
            }
            notifyBuddyListUpdated(100);
        }
    }

    /**
     * Throttles refreshes to one per 300000 ms, which is five minutes. A pass also stores the
     * current time. For example, with the last pass at t, a call at t+299999 is refused and one at
     * t+300001 passes and restarts the window.
     */
    public boolean checkRefreshBuddyInfo() {
        boolean result;
        long lastTime = this.lastRefreshTime;
        if (lastTime > 0) {
            try {
                result = System.currentTimeMillis() - lastTime > 300000;
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
                result = false;
            }
        } else {
            result = true;
        }
        if (LogConfig.LOG_ENABLE) {
            AppLogger.logDebug("CACHE", "QBST액티콘...execute=", result, ", executeTime=", DateUtil.getDisplayDateTime(this.context, this.lastRefreshTime));
        }
        if (result) {
            this.lastRefreshTime = System.currentTimeMillis();
        }
        return result;
    }

    /**
     * With checkTime false the throttle is skipped and lastRefreshTime is left unchanged.
     */
    public void checkRefreshBuddyInfos(Context context, String by, boolean checkTime) {
        if (!checkTime || checkRefreshBuddyInfo()) {
            refreshBuddyInfos(context, by);
        }
    }

    /**
     * Empties the recommended table and all three recommendation fields, records the renewal in
     * preferences, and notifies.
     */
    public void clearRecommendedBuddies() {
        this.buddyDb.clearRecommended();
        this.recommendGroup = null;
        this.recommendedBuddies = null;
        this.recommendCache = null;
        PrefManager.getInstance().saveRecommendRenew(this.context);
        notifyBuddyListUpdated(100);
    }

    /**
     * Records the target group and asks for the buddy's info with isNewGroup true, so
     * addNewBuddyToGroup can place the new buddy in that group.
     */
    public void createNewBuddy(int groupID, String addBuddy) {
        this.pendingGroupId = groupID;
        ArrayList<String> buddyList = new ArrayList<>();
        buddyList.add(addBuddy);
        requestBuddyInfo(buddyList, true);
    }

    /**
     * Adds a group only if no group already has that id, so a repeated id is ignored.
     */
    public void createNewGroup(int id, String name) {
        this.lock.lock();
        try {
            Iterator<BuddyGroup> it = this.groups.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (it.next().id == id) {
                        break;
                    }
                } else {
                    this.groups.add(new BuddyGroup(id, name));
                    break;
                }
            }
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * Places a newly seen buddy. While a pending group is waiting, the buddy goes there, the
     * pending state resets and the method returns true. If the pending group is not found, it
     * returns false and the pending state stays. Otherwise a buddy whose isRequest is false goes
     * to group 0 and the method returns false.
     */
    public final boolean addNewBuddyToGroup(Buddy buddy) {
        BuddyGroup buddyGroup = null;
        if (this.awaitingNewBuddy && this.pendingGroupId != -3) {
            Iterator<BuddyGroup> it = this.groups.iterator();
            while (true) {
                if (it.hasNext()) {
                    BuddyGroup tmpGroup = it.next();
                    if (tmpGroup.id == this.pendingGroupId) {
                        buddyGroup = tmpGroup;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (buddyGroup != null) {
                buddyGroup.addBuddy(buddy);
                this.awaitingNewBuddy = false;
                this.pendingGroupId = -3;
                return true;
            }
        } else {
            try {
                if (!buddy.isRequest()) {
                    Iterator<BuddyGroup> it2 = this.groups.iterator();
                    while (true) {
                        if (it2.hasNext()) {
                            BuddyGroup tmpGroup2 = it2.next();
                            if (tmpGroup2.id == 0) {
                                buddyGroup = tmpGroup2;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    buddyGroup.addBuddy(buddy);
                    return false;
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
        }
        return false;
    }

    /**
     * Creates the request group on first use and ignores a buddy whose cmn is already in it.
     * Returns true whenever the buddy was newly added, even if inserting its row failed.
     */
    public final boolean addRequestBuddy(BuddyStore buddyDB, Buddy buddy) {
        if (this.requestGroup == null) {
            this.requestGroup = new BuddyGroup(-4, getStringResource(R.string.buddylist_request));
        }
        if (!this.requestGroup.containsBuddyByCMN(buddy.cmn)) {
            this.requestGroup.addBuddy(buddy);
            try {
                ContentValues values = BuddyStore.buddyToValues(buddy);
                SQLiteDatabase database = (SQLiteDatabase) buddyDB.database;
                if (database == null) {
                    database = BrariNorDbHelper.getInstance((Context) buddyDB.context).getWritableDatabase();
                }
                database.insert("BUDDY_BRARINOR", null, values);
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * For example, names A, B, C, D give "A,B,C", and no recommended buddies give "".
     */
    public final void buildRecommendBuddyStr() {
        StringBuilder builder = new StringBuilder();
        int viewCnt = 1;
        if (this.recommendedBuddies == null) {
            this.recommendedBuddies = this.buddyDb.loadRecommendedBuddies(true, false);
        }
        ArrayList<RecommendBuddy> arrayList = this.recommendedBuddies;
        if (arrayList != null && arrayList.size() > 0) {
            // only the first three names are shown
            for (RecommendBuddy recommendBuddy : arrayList) {
                if (viewCnt > 3) {
                    break;
                }
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(recommendBuddy.name);
                viewCnt++;
            }
        }
        this.recommendBuddyStrs = builder.toString();
    }

    /**
     * A new list each call, so callers can change it without affecting the map.
     */
    public final ArrayList<Buddy> getAllBuddies() {
        return new ArrayList<>(this.buddiesByCmn.values());
    }

    /**
     * Returns a count, that of buddies whose flag isVisibleBuddyFlag accepts.
     */
    public int getAllVisibleBuddies() {
        int contactCount = 0;
        Iterator<Buddy> it = getAllBuddies().iterator();
        while (it.hasNext()) {
            Buddy tmpBuddy = it.next();
            if (BrariNorUserProperties.isVisibleBuddyFlag(tmpBuddy.flag)) {
                contactCount++;
            }
        }
        return contactCount;
    }

    /**
     * Returns null rather than an empty list. Otherwise it returns the live list, not a copy.
     */
    public ArrayList<Buddy> getBlockBuddies() {
        if (this.blockBuddies == null || this.blockBuddies.size() == 0) {
            return null;
        }
        return this.blockBuddies;
    }

    /**
     * Map lookup only, without the phone fallback in getBuddyByID.
     */
    public Buddy getBuddy(String userID) {
        if (userID == null) {
            return null;
        }
        if (this.buddiesById != null) {
            return (Buddy) this.buddiesById.get(userID);
        }
        return null;
    }

    public Buddy getBuddyByCMN(String cmn) {
        if (cmn == null) {
            return null;
        }
        if (this.buddiesByCmn != null) {
            return (Buddy) this.buddiesByCmn.get(cmn);
        }
        return null;
    }

    /**
     * Reads the store instead of memory. A failure is logged and gives null.
     */
    public Buddy getBuddyByCMNDirectly(String cmn) {
        Buddy baseBuddy = null;
        if (cmn == null) {
            return baseBuddy;
        }
        try {
            return this.buddyDb.findBuddyByCmn(cmn);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            return baseBuddy;
        }
    }

    /**
     * Looks in memory first. For an unknown id that BrariNorUtil treats as a phone id, it builds a
     * Buddy that is never put in the maps, so each call returns a new object. Any other unknown id
     * gives null.
     */
    public Buddy getBuddyByID(String userID) {
        if (userID == null) {
            return null;
        }
        Buddy buddy = null;
        if (this.buddiesById != null) {
            buddy = (Buddy) this.buddiesById.get(userID);
        }
        if (buddy != null) {
            return buddy;
        }
        if (BrariNorUtil.isPhoneIdById(userID)) {
            Buddy buddy2 = new Buddy(userID);
            Context context = this.context;
            String[] phoneBuddy = PhoneNameCache.getInstance(context).getInfo(context, userID);
            // The cache entry is {name, cmn}. Without a usable name, the name comes from
            // getID(true). A cmn that is blank or "0" is not set.
            if (phoneBuddy == null || phoneBuddy.length <= 1 || phoneBuddy[0].length() == 0) {
                buddy2.name = buddy2.getID(true);
                buddy = buddy2;
            } else {
                buddy2.name = phoneBuddy[0];
                if (!StringUtil.isNullOrBlank(phoneBuddy[1]) && !phoneBuddy[1].equals("0")) {
                    buddy2.cmn = phoneBuddy[1];
                }
                buddy = buddy2;
            }
        }
        return buddy;
    }

    /**
     * Sorts the cached list in place on every call and returns that same list.
     */
    public ArrayList<Integer> getCollapseIDs() {
        if (this.collapseIds == null) {
            this.collapseIds = BuddyPreference.getInstance(this.context).getGroupCollapse();
        }
        Collections.sort(this.collapseIds, new IntegerComparator());
        return this.collapseIds;
    }

    public BuddyGroup getGroup(String groupID) {
        if (groupID == null || groupID.length() == 0) {
            return null;
        }
        // Text that does not parse becomes -1, so "abc" matches only a group whose id is -1.
        int gID = NumberUtils.toInteger(groupID, -1);
        this.lock.lock();
        try {
            Iterator<BuddyGroup> it = this.groups.iterator();
            while (it.hasNext()) {
                BuddyGroup tmpGroup = it.next();
                if (tmpGroup.id == gID) {
                    return tmpGroup;
                }
            }
            return null;
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * Counts the group's buddies minus those whose flag is 'B'. For example, five buddies with two
     * 'B' flags give 3. An unknown group gives 0.
     */
    public int getGroupBuddyCount(int groupId) {
        if (this.groups == null || this.groups.size() == 0) {
            return 0;
        }
        Iterator<BuddyGroup> it = this.groups.iterator();
        while (it.hasNext()) {
            BuddyGroup tmpGroup = it.next();
            if (tmpGroup.id == groupId) {
                int count = tmpGroup.getBuddySize();
                Iterator<Buddy> it2 = tmpGroup.getAllBuddy().iterator();
                while (it2.hasNext()) {
                    if (it2.next().flag == 'B') {
                        count--;
                    }
                }
                return count;
            }
        }
        return 0;
    }

    /**
     * Counts the groups holding a buddy with this id. Each group counts at most once.
     */
    public int getGroupCount(String buddyID) {
        int count = 0;
        if (buddyID == null || buddyID.length() == 0) {
            return 0;
        }
        Iterator<BuddyGroup> it = this.groups.iterator();
        while (it.hasNext()) {
            Iterator<Buddy> it2 = it.next().getAllBuddy().iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                } else if (it2.next().getID().compareTo(buddyID) == 0) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    public ArrayList<BuddyGroup> getGroupData() {
        if (this.buddyDb == null) {
            return null;
        }
        return this.buddyDb.loadBuddyGroups();
    }

    /**
     * Each matching group id is returned as a decimal string.
     */
    public ArrayList<String> getGroupIDByCMN(String buddyCMN) {
        ArrayList<String> idList = new ArrayList<>();
        Iterator<BuddyGroup> it = this.groups.iterator();
        while (it.hasNext()) {
            BuddyGroup tmpGroup = it.next();
            if (tmpGroup.containsBuddyByCMN(buddyCMN)) {
                try {
                    idList.add(Integer.toString(tmpGroup.id));
                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e);
                    }
                }
            }
        }
        return idList;
    }

    public ArrayList<String> getGroupIDbyID(String buddyID) {
        ArrayList<String> idList = new ArrayList<>();
        Iterator<BuddyGroup> it = this.groups.iterator();
        while (it.hasNext()) {
            BuddyGroup tmpGroup = it.next();
            if (tmpGroup.containsBuddyByID(buddyID)) {
                try {
                    idList.add(Integer.toString(tmpGroup.id));
                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e);
                    }
                }
            }
        }
        return idList;
    }

    /**
     * One entry with name and id for each non-null user group, without the derived groups.
     */
    public ArrayList<BuddyInfo> getGroupInfo() {
        ArrayList<BuddyInfo> groupInfo = new ArrayList<>();
        Iterator<BuddyGroup> it = this.groups.iterator();
        while (it.hasNext()) {
            BuddyGroup group = it.next();
            if (group != null) {
                BuddyInfo info = new BuddyInfo();
                info.mName = group.name;
                info.mID = Integer.toString(group.id);
                groupInfo.add(info);
            }
        }
        return groupInfo;
    }

    /**
     * Subtracts at most one buddy for which isLinkageType is true, and scanning stops at the first
     * entry that is not a Buddy. For example, four buddies with the third a linkage buddy give 3,
     * and two linkage buddies still give 3.
     */
    public int getGroupNewBuddysCount(BaseBuddyGroup group) {
        int count = group.getBuddySize();
        for (int i = 0; i < group.getBuddySize() && group.getBuddy(i) instanceof Buddy; i++) {
            Buddy tmp = (Buddy) group.getBuddy(i);
            if (tmp != null && tmp.isLinkageType()) {
                count--;
                break;
            }
        }
        return count;
    }

    /**
     * Counts buddies whose isShow is true and whose status is not 'F'. With isConsiderPublicKey
     * set, only those with a public key count.
     */
    public int getGroupOnlineCount(BaseBuddyGroup group, boolean isConsiderPublicKey) {
        if (group == null || group.getBuddySize() == 0) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < group.getBuddySize(); i++) {
            Buddy tmp = (Buddy) group.getBuddy(i);
            if (tmp != null && tmp.isShow() && ((!isConsiderPublicKey || tmp.hasPublicKey()) && tmp.status != 'F')) {
                count++;
            }
        }
        return count;
    }

    /**
     * Assembles the displayed groups in this order: cake, request, favorite, the user groups, then
     * contact. Returns null when groups is null. Each derived group is added only if it still has
     * buddies after pruning.
     */
    public ArrayList<BuddyGroup> getGroups(boolean isConsiderPublicKey, boolean isRevision) {
        ArrayList<BuddyGroup> includeGroups = new ArrayList<>();
        if (this.groups == null) {
            return null;
        }
        if (this.cakeGroup != null && this.cakeGroup.getBuddySize() > 0) {
            BuddyGroup rgroup = this.cakeGroup.sortGroup();
            Iterator<Buddy> buddy_iter = rgroup.getAllBuddy().iterator();
            while (buddy_iter.hasNext()) {
                BaseBuddy buddy = buddy_iter.next();
                Buddy real_buddy = getBuddyByCMN(buddy.cmn);
                // Drops cake entries whose buddy is gone or not normal, both from the stored cake
                // group and from the sorted group being returned.
                if (real_buddy == null || !real_buddy.isNormal()) {
                    removeFromCakeGroup(buddy.cmn);
                    buddy_iter.remove();
                }
            }
            if (rgroup.getBuddySize() > 0) {
                includeGroups.add(rgroup);
            }
        }
        ContactSync contactSync = this.recommendSettings;
        Context context = this.context;
        if (this.requestGroup != null) {
            try {
                BuddyInviteFilter buddyInviteFilter = this.buddyRecommendData;
                if (buddyInviteFilter != null) {
                    buddyInviteFilter.updateRecommendList();
                    ArrayList<RecommendBuddy> data = this.buddyRecommendData.filteredRecommendBuddy();
                    if (data != null) {
                        // Recommended placeholders with an empty id are added to the request group
                        // only when the data is non-empty and both view checks are false.
                        // removeContactBuddy runs first on both paths.
                        if (!data.isEmpty() && !contactSync.isViewRecommendAllow(context) && !contactSync.isViewRecommendSetting(context)) {
                            this.requestGroup.removeContactBuddy();
                            for (RecommendBuddy r : data) {
                                Buddy b = new Buddy(r);
                                b.id = "";
                                this.requestGroup.addBuddy(b);
                            }
                        } else {
                            this.requestGroup.removeContactBuddy();
                        }
                    }
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
            if (this.requestGroup.getBuddySize() > 0) {
                includeGroups.add(this.requestGroup.sortGroup());
            }
        }
        if (this.favoriteGroup != null && this.favoriteGroup.getBuddySize() > 0) {
            BuddyGroup rgroup2 = this.favoriteGroup.sortGroup();
            Iterator<Buddy> buddy_iter2 = rgroup2.getAllBuddy().iterator();
            while (buddy_iter2.hasNext()) {
                BaseBuddy buddy2 = buddy_iter2.next();
                Buddy real_buddy2 = getBuddyByCMN(buddy2.cmn);
                if (real_buddy2 == null || !real_buddy2.isNormal()) {
                    removeFromFavoriteGroup(buddy2.cmn);
                    buddy_iter2.remove();
                }
            }
            if (rgroup2.getBuddySize() > 0) {
                includeGroups.add(rgroup2);
            }
        }
        // The user groups are added as the live objects.
        includeGroups.addAll(this.groups);
        if (!contactSync.isViewRecommendAllow(context) && !contactSync.isViewRecommendSetting(context)) {
            if (this.contactGroup != null && this.contactGroup.getBuddySize() > 0) {
                BuddyGroup rgroup3 = this.contactGroup.sortGroup();
                if (rgroup3.getBuddySize() > 0) {
                    includeGroups.add(rgroup3);
                }
            }
        }
        return includeGroups;
    }

    public ArrayList<Buddy> getHiddenBuddies() {
        if (this.hiddenBuddies == null || this.hiddenBuddies.size() == 0) {
            return null;
        }
        return this.hiddenBuddies;
    }

    /**
     * Returns the first recommended buddy with this cmn, loading the list lazily with (false,
     * false). Returns null when none matches.
     */
    public RecommendBuddy getRecommendBuddy(String cmn) {
        if (this.recommendedBuddies == null) {
            this.recommendedBuddies = this.buddyDb.loadRecommendedBuddies(false, false);
        }
        Iterator<RecommendBuddy> it = this.recommendedBuddies.iterator();
        while (it.hasNext()) {
            RecommendBuddy recommendBuddy = it.next();
            if (cmn.equals(recommendBuddy.cmn)) {
                return recommendBuddy;
            }
        }
        return null;
    }

    public String getRecommendBuddyStrs() {
        if (this.recommendBuddyStrs == null) {
            buildRecommendBuddyStr();
        }
        return this.recommendBuddyStrs;
    }

    public BuddyGroup getRequestBuddyGroup() {
        if (this.requestGroup == null) {
            return null;
        }
        return this.requestGroup.sortGroup();
    }

    /**
     * Forces a rebuild of the string, but from recommendedBuddies as cached, unless that field is
     * null.
     */
    public void initRecommendBuddyStr() {
        this.recommendBuddyStrs = null;
        buildRecommendBuddyStr();
    }

    public ArrayList<RecommendBuddy> initRecommendedBuddies(boolean isRevision) {
        ArrayList<RecommendBuddy> loadRecommendedBuddies = this.buddyDb.loadRecommendedBuddies(isRevision, false);
        this.recommendedBuddies = loadRecommendedBuddies;
        return loadRecommendedBuddies;
    }

    public boolean isGroupName(String groupName) {
        if (groupName == null || groupName.length() == 0) {
            return false;
        }
        Iterator<BuddyGroup> it = this.groups.iterator();
        while (it.hasNext()) {
            if (groupName.compareTo(it.next().name) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the cached public key for this cmn and then broadcasts the cmn. Failures are logged
     * even when LOG_ENABLE is off.
     */
    public final void broadcastCertificateChanged(String cmn) {
        try {
            PublicKeyCache.getInstance().removePublicKey(cmn);
            Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.BUDDY_CERTIFICATE_CHANGED");
            intent.putExtra("CMN", cmn);
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Returns "" if the resource lookup fails.
     */
    public final String getStringResource(int resID) {
        try {
            return this.context.getString(resID);
        } catch (Exception e) {
            AppLogger.logException(e);
            return "";
        }
    }

    /**
     * An empty map keeps the existing cake group. Otherwise a fresh group replaces it, holding
     * normal buddies that DbNames.isViewCakeIcon accepts.
     */
    public final void updateCakeGroup(ConcurrentHashMap bycmn_groups) {
        if (bycmn_groups == null || bycmn_groups.size() == 0) {
            return;
        }
        this.cakeGroup = new BuddyGroup(-10, getStringResource(R.string.buddylist_cake));
        this.lock.lock();
        try {
            Iterator it = bycmn_groups.values().iterator();
            while (it.hasNext()) {
                Buddy buddy = (Buddy) it.next();
                if (buddy != null && buddy.isNormal() && DbNames.isViewCakeIcon(buddy)) {
                    this.cakeGroup.addBuddy(buddy);
                }
            }
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * Rebuilds the contact group only when both view checks are false. Otherwise the previous
     * group is kept, and getGroups hides it by the same checks.
     */
    public final void updateContactGroup() {
        ContactSync contactSync = this.recommendSettings;
        Context context = this.context;
        if (!contactSync.isViewRecommendAllow(context) && !contactSync.isViewRecommendSetting(context)) {
            this.contactGroup = new BuddyGroup(-11, getStringResource(R.string.buddylist_contact));
            this.lock.lock();
            try {
                this.buddyRecommendData.updateRecommendList();
                this.buddyRecommendData.updateContactBuddyList();
                ArrayList<BuddyInviteData> data = this.buddyRecommendData.filteredContactBuddy();
                if (data != null && !data.isEmpty()) {
                    for (BuddyInviteData b : data) {
                        Buddy baseBuddy = new Buddy(b);
                        baseBuddy.id = "";
                        this.contactGroup.addBuddy(baseBuddy);
                    }
                }
            } finally {
                this.lock.unlock();
            }
        }
    }

    public final void updateFavoriteGroup(ConcurrentHashMap bycmn_groups) {
        if (bycmn_groups == null || bycmn_groups.size() == 0) {
            return;
        }
        Context context = this.context;
        // Preference entries are sent as favorite-add requests for the buddies found, and then all
        // entries are deleted, including cmns that matched no buddy.
        String[] result = BuddyPreference.getInstance(context).getFavoriteBuddies(context);
        if (result != null && result.length > 0) {
            for (String cmn : result) {
                BaseBuddy buddy = getBuddyByCMN(cmn);
                if (buddy != null) {
                    BuddyUtil.requestFavoriteAdd(context, buddy.id);
                }
            }
            BuddyPreference.getInstance(context).removeAllFavoriteBuddies(context);
        }
        // Rebuilt from scratch on each call, holding normal buddies whose isFavorite is true.
        this.favoriteGroup = new BuddyGroup(-2, getStringResource(R.string.buddylist_favorite));
        this.lock.lock();
        try {
            Iterator it = bycmn_groups.values().iterator();
            while (it.hasNext()) {
                Buddy buddy2 = (Buddy) it.next();
                if (buddy2 != null && buddy2.isNormal() && buddy2.isFavorite) {
                    this.favoriteGroup.addBuddy(buddy2);
                }
            }
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * Always replaces the group. Entries get id "", which marks them as placeholders rather than
     * real buddies.
     */
    public final void updateRecommendGroup() {
        this.recommendGroup = new BuddyGroup(-7, getStringResource(R.string.buddylist_recommend));
        if (this.recommendCache == null) {
            this.recommendCache = this.buddyDb.loadRecommendedBuddies(false, true);
        }
        ArrayList<RecommendBuddy> cache = this.recommendCache;
        if (cache != null && cache.size() > 0) {
            Iterator<RecommendBuddy> it = cache.iterator();
            while (it.hasNext()) {
                RecommendBuddy r = it.next();
                Buddy b = new Buddy(r);
                b.id = "";
                this.recommendGroup.addBuddy(b);
            }
        }
    }

    public void refreshBuddyInfos(Context context, String by) {
        if (LogConfig.LOG_ENABLE) {
            AppLogger.logDebug("CACHE", "액티콘QBST...refreshBuddyInfos (", by, ")");
        }
        try {
            Intent i = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS");
            i.putExtra("ACTION_COMMAND", "BUDDY_REFRESH");
            i.putExtra("by", by);
            LocalBroadcastManager.getInstance(context).sendBroadcast(i);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * This variant puts IS_AUTO_LOGIN as an empty String, while the overload below puts a boolean.
     */
    public void refreshQBSTInfos(Context context, String by) {
        try {
            Intent i = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS");
            i.putExtra("ACTION_COMMAND", "BUDDY_REFRESH_BACKGROUND");
            i.putExtra("by", by);
            i.putExtra("IS_AUTO_LOGIN", "");
            LocalBroadcastManager.getInstance(context).sendBroadcast(i);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    public void refreshQBSTInfos(Context context, String by, boolean isAutoLogin) {
        try {
            Intent i = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS");
            i.putExtra("ACTION_COMMAND", "BUDDY_REFRESH_BACKGROUND");
            i.putExtra("by", by);
            i.putExtra("IS_AUTO_LOGIN", isAutoLogin);
            LocalBroadcastManager.getInstance(context).sendBroadcast(i);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * Removes a buddy from every group, both maps and the store by cmn. Notifies only when update
     * is 1.
     */
    public void removeBuddy(byte update, String removeCMN) {
        // The favorite and cake removals must run before the map entry is removed, because both
        // act only while getBuddyByCMN still finds the cmn.
        removeFromFavoriteGroup(removeCMN);
        if (!StringUtil.isNullOrBlank(removeCMN) && this.requestGroup != null) {
            this.requestGroup.removeBuddyByCMN(removeCMN);
            if (this.requestGroup.getBuddySize() == 0) {
                this.requestGroup = null;
            }
        }
        removeFromCakeGroup(removeCMN);
        this.lock.lock();
        try {
            if (this.groups != null) {
                Iterator<BuddyGroup> it = this.groups.iterator();
                while (it.hasNext()) {
                    it.next().removeBuddyByCMN(removeCMN);
                }
            }
        } finally {
            this.lock.unlock();
        }
        // For an unknown cmn this is null, and the resulting exception is caught, so the store
        // delete still runs.
        BaseBuddy realbuddy2 = (Buddy) this.buddiesByCmn.remove(removeCMN);
        try {
            this.buddiesById.remove(realbuddy2.getID());
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        BuddyStore store = this.buddyDb;
        try {
            String where = "BUDDY_CMN_NATE = ?";
            SQLiteDatabase database = (SQLiteDatabase) store.database;
            if (database == null) {
                database = BrariNorDbHelper.getInstance((Context) store.context).getWritableDatabase();
            }
            database.delete("BUDDY_BRARINOR", where, new String[]{removeCMN});
        } catch (Exception e2) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e2);
            }
        }
        if (update == 1) {
            notifyBuddyListUpdated(100);
        }
    }

    /**
     * Removes the first entry with this id. Breaking right after the removal means the iterator is
     * never advanced over the changed list.
     */
    public final void removeFromBlockList(String userID) {
        Iterator it = this.blockBuddies.iterator();
        while (true) {
            if (it.hasNext()) {
                BaseBuddy realbuddy = (Buddy) it.next();
                try {
                    if (userID.compareTo(realbuddy.getID()) == 0) {
                        this.blockBuddies.remove(realbuddy);
                        break;
                    }
                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e);
                    }
                }
            } else {
                break;
            }
        }
    }

    /**
     * Acts only while the buddy is still in buddiesByCmn, and sets the group to null once it is
     * empty.
     */
    public final void removeFromCakeGroup(String cmn) {
        if (this.cakeGroup == null || StringUtil.isNullOrBlank(cmn)) {
            return;
        }
        if (getBuddyByCMN(cmn) != null) {
            this.cakeGroup.removeBuddyByCMN(cmn);
            if (this.cakeGroup.getBuddySize() == 0) {
                this.cakeGroup = null;
            }
        }
    }

    public final void removeFromFavoriteGroup(String cmn) {
        if (this.favoriteGroup == null || StringUtil.isNullOrBlank(cmn)) {
            return;
        }
        if (getBuddyByCMN(cmn) != null) {
            this.favoriteGroup.removeBuddyByCMN(cmn);
            if (this.favoriteGroup.getBuddySize() == 0) {
                this.favoriteGroup = null;
            }
        }
    }

    /**
     * A blank id changes nothing, and the break right after the removal keeps the iterator off the
     * changed list.
     */
    public final void removeFromHiddenList(String userID) {
        if (!StringUtil.isNullOrBlank(userID)) {
            Iterator it = this.hiddenBuddies.iterator();
            while (true) {
                if (it.hasNext()) {
                    BaseBuddy realbuddy = (Buddy) it.next();
                    if (userID.equals(realbuddy.getID())) {
                        this.hiddenBuddies.remove(realbuddy);
                        break;
                    }
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Applies a change to the logged-in user. Session counts are saved before the mask is checked.
     * Mask positions used are 0 for status, 2 for nickname, 5 for image refresh, 9 for a profile
     * refresh thread and 11 for user status. Returns false if any save fails; for example, with
     * mask "1010000" and a failed nickname save, it returns false.
     */
    public final boolean applyMySelfChange(Buddy buddyinfo) {
        int sessionCount = buddyinfo.sessionCount;
        int mobileCount = buddyinfo.mobileCount;
        int noteOnlyCount = buddyinfo.noteOnlyCount;
        int voipCount = buddyinfo.voipCount;
        Context context = this.context;
        boolean gotQBST = LoginUtils.saveQBSTSessionInfo(context, sessionCount, mobileCount, noteOnlyCount, voipCount);
        String mask = buddyinfo.mask;
        boolean result = false;
        if (mask.length() <= 6) {
            return false;
        }
        if (mask.charAt(0) == '1' && !LoginUtils.saveLoginStatus(context, String.valueOf(buddyinfo.status))) {
            gotQBST = false;
        }
        if (mask.charAt(2) == '1' && !LoginUtils.saveNickName(context, buddyinfo.nickName)) {
            gotQBST = false;
        }
        if (mask.charAt(5) == '1') {
            BuddyImageManager.getInstance(context).removeImageCacheByCmn(buddyinfo.cmn);
            BuddyImageManager.getInstance(context).refreshImageDownload(buddyinfo.cmn);
        }
        int sessionOther = buddyinfo.sessionOtherCount;
        // A sessionOtherCount of -1 or lower is not saved and does not count as a failure.
        if (sessionOther <= -1 || LoginUtils.saveSessionOtherCount(context, sessionOther)) {
            result = gotQBST;
        }
        if (mask.length() >= 10 && mask.charAt(9) == '1') {
            new Thread(new ProfileRefreshTask(this)).start();
        }
        if (mask.length() >= 12 && mask.charAt(11) == '1') {
            LoginUtils.saveUserStatus(context, buddyinfo.userStatusType, buddyinfo.userStatusTypeDefined);
        }
        return result;
    }

    /**
     * Applies one buddy's masked changes to the map entry and to each group copy. It adds to
     * updateBuddy the ids that need full info. Returns false only for a mask of six characters or
     * fewer.
     */
    public final boolean applyBuddyChange(Buddy buddyInfoChange, ArrayList<String> updateBuddy) {
        // each '1' in the mask marks a changed field
        String mask = buddyInfoChange.mask;
        if (mask.length() <= 6) {
            return false;
        }
        // A flag change to 'N' returns at once, and none of the other changes are applied.
        if (mask.charAt(1) == '1' && buddyInfoChange.flag == 'N') {
            return true;
        }
        if (mask.charAt(5) == '1') {
            BuddyImageManager.getInstance(this.context).removeImageCacheByCmn(buddyInfoChange.cmn);
            BuddyImageManager.getInstance(this.context).refreshImageDownload(buddyInfoChange.cmn);
        }
        Buddy buddy = getBuddyByCMN(buddyInfoChange.cmn);
        // A cmn not in memory is queued for full info, and nothing else is applied.
        if (buddy == null) {
            if (!updateBuddy.contains(buddyInfoChange.getID())) {
                updateBuddy.add(buddyInfoChange.getID());
            }
            return true;
        } else if (mask.charAt(0) == '1') {
            if (buddy.type == 2 && !updateBuddy.contains(buddyInfoChange.getID())) {
                updateBuddy.add(buddyInfoChange.getID());
            }
            buddy.status = buddyInfoChange.status;
        }
        if (mask.charAt(1) == '1') {
            // A flag change from 'B' to 'L' also queues full info.
            if (buddy.flag == 'B' && buddyInfoChange.flag == 'L' && !updateBuddy.contains(buddyInfoChange.getID())) {
                updateBuddy.add(buddyInfoChange.getID());
            }
            buddy.flag = buddyInfoChange.flag;
        }
        if (mask.charAt(2) == '1') {
            buddy.nickName = buddyInfoChange.nickName;
        }
        // The certificate broadcast fires only when position 10 is set and the cache time really
        // differs.
        if (mask.length() >= 11 && mask.charAt(10) == '1' && buddy.ucrtCacheTime != buddyInfoChange.ucrtCacheTime) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logDebug("BuddyManager", "changeBuddy 친구 비밀대화 공개키 변경됨");
            }
            buddy.ucrtCacheTime = buddyInfoChange.ucrtCacheTime;
            broadcastCertificateChanged(buddy.cmn);
        }
        if (mask.length() >= 12 && mask.charAt(11) == '1') {
            buddy.userStatusType = buddyInfoChange.userStatusType;
            buddy.userStatusTypeDefined = buddyInfoChange.userStatusTypeDefined;
        }
        for (String groupid : getGroupIDbyID(buddyInfoChange.getID())) {
            Iterator<BuddyGroup> it2 = this.groups.iterator();
            while (it2.hasNext()) {
                BuddyGroup group = it2.next();
                if (group.id == NumberUtils.toInteger(groupid, 0)) {
                    Buddy groupBuddy = group.getBuddyByCMN(buddyInfoChange.cmn);
                    if (groupBuddy == null) {
                        continue;
                    }
                    if (mask.charAt(0) == '1') {
                        if (buddy.type == 2 && !updateBuddy.contains(buddyInfoChange.getID())) {
                            updateBuddy.add(buddyInfoChange.getID());
                        }
                        groupBuddy.status = buddyInfoChange.status;
                    }
                    if (mask.charAt(1) == '1') {
                        groupBuddy.flag = buddyInfoChange.flag;
                    }
                    if (mask.charAt(2) == '1') {
                        groupBuddy.nickName = buddyInfoChange.nickName;
                    }
                    if (mask.charAt(3) == '1' && !updateBuddy.contains(buddyInfoChange.getID())) {
                        updateBuddy.add(buddyInfoChange.getID());
                    }
                    // Position 7 carries a new id. The map entry moves to the new key and the
                    // stored row's BUDDY_ID is updated by cmn.
                    if (mask.length() > 7 && mask.charAt(7) == '1') {
                        String cmn = buddyInfoChange.cmn;
                        String id = buddyInfoChange.getID();
                        BaseBuddy realBuddy = getBuddyByCMN(cmn);
                        if (realBuddy == null) {
                            continue;
                        }
                        this.buddiesById.remove(realBuddy.getID());
                        realBuddy.id = id;
                        this.buddiesById.put(id, realBuddy);
                        BuddyStore store = this.buddyDb;
                        try {
                            ContentValues values = new ContentValues();
                            values.put("BUDDY_ID", id);
                            String[] whereArgs = {cmn};
                            SQLiteDatabase database = (SQLiteDatabase) store.database;
                            if (database == null) {
                                database = BrariNorDbHelper.getInstance((Context) store.context).getWritableDatabase();
                            }
                            database.update("BUDDY_BRARINOR", values, "BUDDY_CMN_NATE = ?", whereArgs);
                        } catch (Exception e) {
                            if (LogConfig.LOG_ENABLE) {
                                AppLogger.logException(e);
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Asks for one buddy's info without changing awaitingNewBuddy, unlike requestBuddyInfo.
     */
    public void requestBuddyStatusBackground(String buddyID) {
        Intent i = IntentFactory.withExtra("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS", "ACTION_COMMAND", "SELECT_BUDDY_INFO");
        i.putExtra("BuddyList", new String[]{buddyID});
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(i);
    }

    public void requestLSTA() {
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(IntentFactory.withExtra("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS", "ACTION_COMMAND", "REFRESH_FRIENDS"));
    }

    /**
     * After a login, the server's group and buddy cache numbers (from LIN2) against the saved ones:
     * a new local database, no saved group cache or another group cache fetches the whole list
     * (LSTA); another buddy cache fetches the buddies' states (QBST); equal caches keep the list
     * the database holds.
     */
    public void refreshAfterLogin(CacheInfo serverCaches) {
        // For example, saved caches of group 12 and buddy 29 against server caches of 12 and 30
        // lead to a QBST refresh only.
        PrefManager prefs = PrefManager.getInstance();
        long savedGroup = prefs.getSavedGroupCacheInfo(this.context);
        long savedBuddy = prefs.getSavedBuddyCacheInfo(this.context);
        if (BrariNorDbHelper.isNeedLSTA || savedGroup <= 0 || serverCaches == null
                || serverCaches.getGroupCache() != savedGroup) {
            // The flag is reset before the request, so a forced full list happens once.
            BrariNorDbHelper.isNeedLSTA = false;
            requestLSTA();
        } else if (serverCaches.getBuddyCache() != savedBuddy) {
            refreshQBSTInfos(this.context, "uc3_login", true);
        }
    }

    /** The group and buddy cache numbers a list reply carries, kept for the next login's check. */
    public void saveListCaches(long groupCache, long buddyCache) {
        PrefManager.getInstance().saveGroupCacheInfo(this.context, groupCache);
        PrefManager.getInstance().saveQBSTBuddyCacheInfo(this.context, buddyCache);
    }

    /**
     * The user's own login id asks the settings path for the profile. Any other id asks the
     * friends path. A failure, including a null login id, is logged.
     */
    public void requestGetProfilePopup(String targetID) {
        try {
            if (LoginUtils.getLoginId(this.context).equals(targetID)) {
                requestMyProfileInfo();
            } else {
                requestBuddyProfilePopup(new String[]{targetID});
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * Sends the request if cmn or id is non-empty, and does nothing when both are empty.
     */
    public void requestGetBuddyProfile(String cmn, String id) {
        if (!TextUtils.isEmpty(cmn) || !TextUtils.isEmpty(id)) {
            Intent i = IntentFactory.withExtras("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS", "ACTION_COMMAND", "GET_BUDDY_PROFILE", "CMN", cmn);
            i.putExtra("ID", id);
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(i);
        }
    }

    public void requestBuddyProfilePopup(String[] targetIDs) {
        Intent i = IntentFactory.withExtra("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS", "ACTION_COMMAND", "GET_PROFILE");
        i.putExtra("IDList", targetIDs);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(i);
    }

    /**
     * Writes the whole buddy to the store. The in-memory groups are not touched.
     */
    public void updateCommentByBuddy(Buddy buddy) {
        this.buddyDb.updateBuddy(buddy);
    }

    /**
     * awaitingNewBuddy is set after the broadcast is sent.
     */
    public final void requestBuddyInfo(ArrayList<String> buddyList, boolean isNewGroup) {
        Intent intent = IntentFactory.withExtra("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS", "ACTION_COMMAND", "SELECT_BUDDY_INFO");
        intent.putExtra("BuddyList", buddyList.toArray(new String[buddyList.size()]));
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
        this.awaitingNewBuddy = isNewGroup;
    }

    public void requestMyProfileInfo() {
        try {
            Intent i = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
            i.putExtra("ACTION_COMMAND", "GET_PROFILE");
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(i);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    public void requestMyProfileInfo(boolean isAutoLogin) {
        if (LogConfig.LOG_ENABLE) {
            AppLogger.logErrorValues("CACHE", "QBST실행", "...한번도 GET_PROFILE 안했으므로 하자");
        }
        try {
            Intent i = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
            i.putExtra("ACTION_COMMAND", "GET_PROFILE");
            i.putExtra("IS_AUTO_LOGIN", isAutoLogin);
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(i);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * A null or empty list sends nothing. IsSelf is added only when true.
     */
    public void requestProfileInfo(String[] cmnList, boolean isSelf) {
        if (cmnList != null && cmnList.length != 0) {
            Intent i = IntentFactory.withExtra("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS", "ACTION_COMMAND", "GET_PROFILE");
            i.putExtra("CMN_LIST", cmnList);
            if (isSelf) {
                i.putExtra("IsSelf", true);
            }
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(i);
        }
    }

    /**
     * Renames the first group with this id and notifies while still holding the lock. An unknown
     * id does nothing.
     */
    public void changeGroupName(int groupID, String groupName) {
        this.lock.lock();
        try {
            Iterator<BuddyGroup> it = this.groups.iterator();
            while (true) {
                if (it.hasNext()) {
                    BuddyGroup tmpGroup = it.next();
                    if (tmpGroup.id == groupID) {
                        tmpGroup.name = groupName;
                        notifyBuddyListUpdated(100);
                        break;
                    }
                } else {
                    break;
                }
            }
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * Turns message joiners into members with their cmn, id and name and records them in the
     * member history.
     */
    public void addMemberHistory(Context context, ArrayList<BrariNorMsgJoiner> joiners) {
        ArrayList<BrariNorMember> members = new ArrayList<>();
        for (int i = 0; i < joiners.size(); i++) {
            BrariNorMsgJoiner joiner = joiners.get(i);
            members.add(new BrariNorMember(joiner.cmn, joiner.id, joiner.name));
        }
        addMemberHistory(members);
    }

    /**
     * A null or empty list records nothing.
     */
    public void addMemberHistory(ArrayList<BrariNorMember> members) {
        if (members != null && !members.isEmpty()) {
            addMemberHistory(members.toArray(new BrariNorMember[members.size()]));
        }
    }
}
