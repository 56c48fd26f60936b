/*
 * Keeps one lazily created TreeManager that maps tree ids to TreeState objects. It loads a tree's
 * group hierarchy from the database on first request and binds department and member records onto
 * its nodes. Only the most recently used tree keeps its caches. syncTreeData marks the belong,
 * dept and member parts as pending and issues requests through TreeSyncHelper; each replaceTree*
 * callback then writes its rows in one transaction, clears its pending flag and, once the state
 * reports completion, sends a local TREE_SYNC_COMPLETED broadcast. Member status icons come from a
 * 60-second cache, with stale entries queued for a MemberStatusHandler message and filled in later
 * by buildMPRB.
 */
package app.tree;

import app.message.MsgListLauncher;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.util.SparseArray;
import android.widget.ImageView;

import app.async.StringUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.db.TreeDbHelper;
import app.file.share.DbNames;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.LoginUtils;
import app.tree.sort.TreeGroupNode;
import app.tree.sort.TreeMemberNode;
import app.tree.ui.TreeNode;

import com.drabenia.android.brarinor.lib.data.tree.TreeBelong;
import com.drabenia.android.brarinor.lib.data.tree.TreeDept;
import com.drabenia.android.brarinor.lib.data.tree.TreeMember;
import com.drabenia.android.brarinor.lib.data.tree.TreeMemberProfile;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.TreeBuddy;
import com.drabenia.android.brarinor.main.BaseActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Holds one TreeState per tree id and writes tree sync results to the database.
 */
public final class TreeManager {

    /**
     * Created by getInstance on first use. After clearInstance, the next getInstance builds a new
     * manager with empty tree states and status caches.
     */
    public static TreeManager instance = null;

    public final Context context;
    /**
     * Maps tree id to TreeState. Entries are added on demand by getOrCreateTreeState and are not
     * removed anywhere in this class.
     */
    public final HashMap treeStates;
    public final EllaVioDbManager treeDb;

    /**
     * The tree whose caches are kept. Only switchCurrentTree assigns it.
     */
    public TreeState currentTree = null;

    public long syncTimestamp = 0L;

    /**
     * Maps cmn to a TreeBuddyStatus holding the status char and its update time in epoch seconds.
     * Not final because buildMPRB recreates it if it is null.
     */
    public HashMap memberStatusCache = new HashMap();
    /**
     * Maps cmn to the ImageView waiting for a status reply. A second bind for the same cmn
     * replaces the earlier view, so only the last view is updated.
     */
    public final HashMap statusViews = new HashMap();
    /**
     * cmns whose status was missing or stale when bound. bindTreeMemberStatus is the only method
     * here that adds to it.
     */
    public final HashSet pendingStatusCmns = new HashSet();
    /**
     * Created on first need and bound to the main looper, so its messages are handled on the UI
     * thread.
     */
    public MemberStatusHandler statusHandler = null;

    /**
     * Depth-first walk that appends every member node whose cmn equals the given one. A member
     * placed under several groups therefore yields several nodes. cmn must not be null, because
     * equals is called on it.
     */
    public static void collectByCmn(TreeNode group, String cmn, ArrayList list) {
        ArrayList list2 = group.list();
        int size = list2.size();
        for (int i = 0; i < size; i++) {
            TreeNode node = (TreeNode) list2.get(i);
            if (node.isGroup()) {
                collectByCmn(node, cmn, list);
            } else {
                TreeMemberNode memberNode = (TreeMemberNode) node;
                if (cmn.equals(memberNode.cmn)) {
                    list.add(memberNode);
                }
            }
        }
    }

    public static void clearInstance() {
        instance = null;
    }

    /**
     * Recurses into each child group before looking up that group's TreeDept. Member nodes get
     * their TreeMember from the state's member map. The two maps are read without null checks, so
     * the state must already hold them.
     */
    public static void bindTreeMembers(TreeNode group, TreeState state) {
        boolean showInvited = state.isVisibleInviteMember();
        SparseArray deptMap = state.getTreeDeptMap();
        HashMap memberMap = state.getTreeMemberMap();
        ArrayList toRemove = new ArrayList();
        ArrayList list = group.list();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            TreeNode node = (TreeNode) list.get(i);
            if (node.isGroup()) {
                bindTreeMembers(node, state);
                TreeGroupNode groupNode = (TreeGroupNode) node;
                TreeDept dept = (TreeDept) deptMap.get(groupNode.deptId);
                groupNode.treeDept = dept;
            } else {
                TreeMemberNode memberNode = (TreeMemberNode) node;
                TreeMember member = (TreeMember) memberMap.get(memberNode.cmn);
                memberNode.treeMember = member;
                // A node is dropped when the map has no member for its cmn, or when the member has
                // status 1 while invite members are hidden. Example: with showInvited false, a
                // member whose status is 1 is removed.
                if (member == null || (!showInvited && member.status == 1)) {
                    toRemove.add(memberNode);
                } else {
                    String ownerCmn = state.getOwnerCmn();
                    // isMaster is only written when an owner cmn is known; otherwise the node
                    // keeps its previous value.
                    if (ownerCmn != null) {
                        memberNode.isMaster = ownerCmn.equals(memberNode.treeMember.cmn);
                    }
                }
            }
        }
        // Removal is done after the scan so that removing nodes does not shift the list being
        // indexed by i. The cast assumes the group passed in is a TreeGroupNode.
        int removeSize = toRemove.size();
        for (int i = 0; i < removeSize; i++) {
            ((TreeGroupNode) group).remove((TreeMemberNode) toRemove.get(i));
        }
    }

    public final void sendSyncCompletedBroadcast(TreeState state) {
        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_SYNC_COMPLETED")
                .putExtra("TREE_ID", state.treeId)
                .putExtra("ErrorCode", state.errorCode);
        // Goes through LocalBroadcastManager, so only receivers registered in this process see it.
        // The intent carries TREE_ID and ErrorCode extras.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public final void switchCurrentTree(TreeState state) {
        TreeState current = currentTree;
        // Only one tree keeps its caches. Switching clears every other tree's cache.
        if (state != current) {
            Collection values = treeStates.values();
            int count = values.size();
            // Works over an array snapshot of the states, so clearing caches cannot disturb
            // iteration over the map's values.
            Object[] trees = values.toArray();
            for (int i = 0; i < count; i++) {
                if (trees[i] != state) {
                    ((TreeState) trees[i]).clearCache();
                }
            }
            currentTree = state;
        }
    }

    /**
     * Shows a cached status when one exists and is under 60 seconds old. Otherwise it sets a
     * placeholder icon and schedules a batched lookup.
     */
    public void bindTreeMemberStatus(ImageView view, String cmn) {
        TreeBuddyStatus status = (TreeBuddyStatus) this.memberStatusCache.get(cmn);
        // Stale when updateTime + 60 <= now in seconds. Example: updateTime 1000 is still fresh at
        // 1059, but at 1060 it is stale because 1060 <= 1060.
        if (status == null || status.updateTime + 60L <= System.currentTimeMillis() / 1000L) {
            view.setImageResource(DbNames.getBuddyStatusIcon('F'));
            this.statusViews.put(cmn, view);
            this.pendingStatusCmns.add(cmn);
            if (this.statusHandler == null) {
                this.statusHandler = new MemberStatusHandler(this, Looper.getMainLooper());
            }
            // At most one message of what 0 is pending at a time. Binds made within the 200 ms
            // delay join the same batch instead of each scheduling their own.
            if (!this.statusHandler.hasMessages(0)) {
                this.statusHandler.sendEmptyMessageDelayed(0, 200L);
            }
        } else {
            char statusCode = status.status;
            // Uses the same mapping as setStatusIcon: 'M' shows the 'M' icon, 'P' and 'W' both
            // show 'D', and anything else shows 'F'.
            switch (statusCode) {
                case 'M':
                    view.setImageResource(DbNames.getBuddyStatusIcon('M'));
                    break;
                case 'P':
                case 'W':
                    view.setImageResource(DbNames.getBuddyStatusIcon('D'));
                    break;
                default:
                    view.setImageResource(DbNames.getBuddyStatusIcon('F'));
                    break;
            }
        }
    }

    /**
     * Handles a status reply. Each returned buddy's status is cached with the current time, and
     * any view still registered for that cmn is updated. buddies may be null or empty, but
     * queryCmns must not be null.
     */
    public void buildMPRB(ArrayList<String> queryCmns, ArrayList<TreeBuddy> buddies) {
        HashMap map = this.statusViews;
        boolean hasData = buddies != null && buddies.size() > 0;
        if (hasData) {
            int size = buddies.size();
            for (int i = 0; i < size; i++) {
                TreeBuddy buddy = buddies.get(i);
                if (this.memberStatusCache == null) {
                    this.memberStatusCache = new HashMap();
                }
                HashMap cache = this.memberStatusCache;
                String cmn = buddy.cmn;
                char statusChar = buddy.status;
                long now = System.currentTimeMillis() / 1000L;
                TreeBuddyStatus status = new TreeBuddyStatus();
                status.status = statusChar;
                status.updateTime = now;
                cache.put(cmn, status);
                ImageView view = (ImageView) map.get(buddy.cmn);
                if (view != null) {
                    // The icon change is posted to the view, so it runs on the UI thread whatever
                    // thread delivered the reply.
                    view.post(new TreeBuddyIconRunnable(this, view, buddy));
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.d("MPRB", buddy.cmn + ":" + buddy.status);
                    }
                } else if (LogConfig.LOG_ENABLE) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(buddy.cmn);
                    sb.append(":canceled");
                    AppLogger.d("MPRB", sb.toString());
                }
            }
        }

        // Every queried cmn loses its view here, including cmns that got no reply. A later bind
        // must register the view again.
        int querySize = queryCmns.size();
        for (int i = 0; i < querySize; i++) {
            map.remove(queryCmns.get(i));
        }
    }

    /**
     * A reply for this cmn that arrives later will still update the cache, but it will not touch
     * any view.
     */
    public void cancelTreeMemberStatus(String cmn) {
        this.statusViews.remove(cmn);
    }

    /**
     * pendingStatusCmns and any scheduled handler message are left as they are.
     */
    public void clearTreeMemberStatus() {
        this.memberStatusCache.clear();
        this.statusViews.clear();
    }

    public static void setStatusIcon(ImageView view, char statusChar) {
        switch (statusChar) {
            case 'M':
                view.setImageResource(DbNames.getBuddyStatusIcon('M'));
                break;
            case 'P':
            case 'W':
                view.setImageResource(DbNames.getBuddyStatusIcon('D'));
                break;
            default:
                view.setImageResource(DbNames.getBuddyStatusIcon('F'));
                break;
        }
    }

    /**
     * Double-checked creation under the class lock. The context from the first call is kept for
     * the life of the instance.
     */
    public static TreeManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TreeManager.class) {
                if (instance == null) {
                    instance = new TreeManager(context);
                }
            }
        }
        return instance;
    }

    public TreeManager(Context context) {
        this.context = context;
        this.treeDb = new EllaVioDbManager(context);
        this.treeStates = new HashMap();
    }

    /**
     * Not synchronized, so concurrent first calls for the same id could each create a TreeState.
     */
    public final TreeState getOrCreateTreeState(String treeId) {
        TreeState state = (TreeState) treeStates.get(treeId);
        if (state == null) {
            state = new TreeState(this, treeId);
            treeStates.put(treeId, state);
        }
        return state;
    }

    /**
     * Returns an empty list if the tree's root group has not been loaded yet. Unlike
     * getRootTreeGroup, this method does not load it from the database.
     */
    public ArrayList<TreeMemberNode> findTreeItem(String treeId, String cmn) {
        TreeState state = getOrCreateTreeState(treeId);
        ArrayList result = new ArrayList();
        if (state.rootTreeGroup != null) {
            collectByCmn(state.rootTreeGroup, cmn, result);
        }
        switchCurrentTree(state);
        return result;
    }

    /**
     * The cached path returns without calling switchCurrentTree. Only a fresh load from treeDb
     * binds members, stores the root and makes this tree current.
     */
    public TreeGroupNode getRootTreeGroup(String treeId) {
        TreeState state = getOrCreateTreeState(treeId);
        if (state.rootTreeGroup != null) {
            return state.rootTreeGroup;
        }
        TreeGroupNode group = treeDb.selectTreeBelong(treeId);
        bindTreeMembers(group, state);
        state.rootTreeGroup = group;
        switchCurrentTree(state);
        return group;
    }

    /**
     * Makes this tree current before the lookup. Returns null when the state has no dept map or
     * the id is unknown.
     */
    public TreeDept getTreeDept(String treeId, int deptId) {
        TreeState state = getOrCreateTreeState(treeId);
        switchCurrentTree(state);
        if (state.getTreeDeptMap() != null) {
            return state.getTreeDeptMap().get(deptId);
        }
        return null;
    }

    public TreeMember getTreeMember(String treeId, String cmn) {
        TreeState state = getOrCreateTreeState(treeId);
        switchCurrentTree(state);
        if (state.getTreeMemberMap() != null) {
            return state.getTreeMemberMap().get(cmn);
        }
        return null;
    }

    /**
     * Collects the cmns of members with status 1, the value bindTreeMembers hides when invite
     * members are not visible. The list is empty when no member map is available.
     */
    public ArrayList<String> getTreeMemberInvite(String treeId) {
        ArrayList result = new ArrayList();
        TreeState state = getOrCreateTreeState(treeId);
        switchCurrentTree(state);
        if (state.getTreeMemberMap() != null) {
            Iterator iter = state.getTreeMemberMap().values().iterator();
            while (iter.hasNext()) {
                TreeMember member = (TreeMember) iter.next();
                if (member.status == 1) {
                    result.add(member.cmn);
                }
            }
        }
        return result;
    }

    /**
     * The state's belong data is cleared first, whatever the outcome. Error code 100 takes the
     * database path; any other code is stored in the state and leaves the database untouched.
     */
    public void replaceTreeBelong(int errorCode, String treeId, ArrayList<TreeBelong> belongs, long cacheTime) {
        TreeState state = getOrCreateTreeState(treeId);
        state.clearTreeBelong();
        if (errorCode == 100) {
            if (!StringUtil.isNullOrBlank(treeId) && belongs != null) {
                SQLiteDatabase database = null;
                try {
                    database = TreeDbHelper.getInstance(treeDb.context).getWritableDatabase();
                    if (database != null) {
                        database.beginTransaction();
                        // Every TREE_HIERARCHY row for this tree is deleted before the new rows
                        // are inserted, so the stored hierarchy is replaced as a whole.
                        database.delete("TREE_HIERARCHY", "TREE_ID=?", new String[]{treeId});
                        for (TreeBelong belong : belongs) {
                            database.insertOrThrow("TREE_HIERARCHY", null, EllaVioDbManager.belongToValues(treeId, belong));
                        }
                        ContentValues values = new ContentValues();
                        values.put("TREE_BELONG_CACHE", Long.valueOf(cacheTime));
                        EllaVioDbManager.upsertLocalCache(database, treeId, values);
                        database.setTransactionSuccessful();
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.d("TreeDBManager", "replaceTreeBelong Success. count=", belongs.size());
                        }
                    }
                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.e(e);
                    }
                } finally {
                    if (database != null) {
                        database.endTransaction();
                    }
                }
            }
        } else {
            state.errorCode = errorCode;
        }
        // The pending flag is cleared even after a failure or a skipped write, so the state can
        // still reach completion and broadcast.
        state.syncBelong = false;
        if (state.isSyncCompleted()) {
            sendSyncCompletedBroadcast(state);
        }
    }

    /**
     * Same flow as replaceTreeBelong, except rows are replaced one department at a time.
     */
    public void replaceTreeDept(int errorCode, String treeId, ArrayList<TreeDept> depts, long cacheTime) {
        TreeState state = getOrCreateTreeState(treeId);
        state.clearTreeDeptMap();
        if (errorCode == 100) {
            if (!StringUtil.isNullOrBlank(treeId) && depts != null) {
                SQLiteDatabase database = null;
                try {
                    database = TreeDbHelper.getInstance(treeDb.context).getWritableDatabase();
                    if (database != null) {
                        database.beginTransaction();
                        for (TreeDept dept : depts) {
                            // Deletes and reinserts only the row for this dept id. Example: with
                            // departments 1 and 2 stored and only 2 in the list, row 1 is kept and
                            // row 2 is rewritten.
                            database.delete("TREE_DEPT", "TREE_ID=? AND TREE_DEPT_ID=?",
                                    new String[]{treeId, String.valueOf(dept.deptId)});
                            database.insertOrThrow("TREE_DEPT", null, EllaVioDbManager.deptToValues(treeId, dept));
                        }
                        ContentValues values = new ContentValues();
                        values.put("TREE_DEPT_CACHE", Long.valueOf(cacheTime));
                        EllaVioDbManager.upsertLocalCache(database, treeId, values);
                        database.setTransactionSuccessful();
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.d("TreeDBManager", "replaceTreeDept Success. count=", depts.size());
                        }
                    }
                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.e(e);
                    }
                } finally {
                    if (database != null) {
                        database.endTransaction();
                    }
                }
            }
        } else {
            state.errorCode = errorCode;
        }
        state.syncDept = false;
        if (state.isSyncCompleted()) {
            sendSyncCompletedBroadcast(state);
        }
    }

    /**
     * Same flow as replaceTreeDept, keyed by member cmn, and it stores the cache time under
     * TREE_PROFILE_CACHE.
     */
    public void replaceTreeMember(int errorCode, String treeId, ArrayList<TreeMember> members, long cacheTime) {
        TreeState state = getOrCreateTreeState(treeId);
        state.clearTreeMemberMap();
        if (errorCode == 100) {
            if (!StringUtil.isNullOrBlank(treeId) && members != null) {
                SQLiteDatabase database = null;
                try {
                    database = TreeDbHelper.getInstance(treeDb.context).getWritableDatabase();
                    if (database != null) {
                        database.beginTransaction();
                        for (TreeMember member : members) {
                            // Members missing from the list keep their stored rows, so a partial
                            // update list does not remove anyone.
                            database.delete("TREE_MEMBER", "TREE_ID=? AND TREE_CMN=?",
                                    new String[]{treeId, member.cmn});
                            database.insertOrThrow("TREE_MEMBER", null, EllaVioDbManager.memberToValues(treeId, member));
                        }
                        ContentValues values = new ContentValues();
                        values.put("TREE_PROFILE_CACHE", Long.valueOf(cacheTime));
                        EllaVioDbManager.upsertLocalCache(database, treeId, values);
                        database.setTransactionSuccessful();
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.d("TreeDBManager", "replaceTreeMember Success. count=", members.size());
                        }
                    }
                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.e(e);
                    }
                } finally {
                    if (database != null) {
                        database.endTransaction();
                    }
                }
            }
        } else {
            state.errorCode = errorCode;
        }
        state.syncMember = false;
        if (state.isSyncCompleted()) {
            sendSyncCompletedBroadcast(state);
        }
    }

    /**
     * Loads the root group, from the database if it is not cached, and messages every member of
     * the whole tree.
     */
    public void sendMessage(BaseActivity activity, String treeId) {
        TreeGroupNode rootGroup = getRootTreeGroup(treeId);
        sendMessage(activity, treeId, rootGroup);
    }

    /**
     * A null or empty tree id does nothing. errorCode is reset to 100 so that a failure from an
     * earlier sync is not reported again.
     */
    public void syncTreeData(String treeId, boolean isForceCache) {
        if (treeId == null || "".equals(treeId)) {
            return;
        }
        TreeState state = getOrCreateTreeState(treeId);
        state.errorCode = 100;
        EllaVioDbManager.TreeCache cache;
        // A forced cache uses a fresh TreeCache with setTreeForceCache applied. Otherwise the
        // stored cache times for this tree are read from treeDb.
        if (isForceCache) {
            cache = new EllaVioDbManager.TreeCache();
            cache.setTreeForceCache();
        } else {
            cache = treeDb.selectTreeCache(treeId);
        }
        if (LogConfig.LOG_ENABLE) {
            AppLogger.i("팀룸멤버", "TreeManager syncTreeData...treeId=", treeId, ", profileCache=", cache.profileCache);
        }
        // Each part with a cache time of 0 or more is flagged pending and requested. A negative
        // time skips that part.
        if (cache.belongCache >= 0L) {
            state.syncBelong = true;
            TreeSyncHelper.requestTreeBelong(context, treeId, cache.belongCache);
        }
        if (cache.deptCache >= 0L) {
            state.syncDept = true;
            TreeSyncHelper.requestTreeDeptInfoList(context, treeId, cache.deptCache);
        }
        if (cache.profileCache >= 0L) {
            state.syncMember = true;
            TreeSyncHelper.requestTreeMemberUpdateList(context, treeId, cache.profileCache);
        }
        // If the state already reports completion at this point, the broadcast is sent at once.
        // Otherwise the belong data is cleared while the requests are outstanding.
        if (state.isSyncCompleted()) {
            sendSyncCompletedBroadcast(state);
        } else {
            state.clearTreeBelong();
        }
    }

    /**
     * Updates the database first, then the in-memory TreeDept returned by getTreeDept.
     */
    public void updateTreeDeptName(String treeId, int deptId, String name) {
        treeDb.updateTreeDeptName(treeId, deptId, name);
        TreeDept dept = getTreeDept(treeId, deptId);
        dept.deptName = name;
    }

    public TreeMember updateTreeMemberProfile(String treeId, TreeMemberProfile profile, long cacheTime) {
        treeDb.updateTreeMemberProfile(treeId, profile);
        // Passes cacheTime as the first cache value and -1 for the other three.
        treeDb.updateTreeServerCache(treeId, cacheTime, -1L, -1L, -1L);
        // Copies the five profile fields onto the in-memory member and returns it, so callers see
        // the new values without reloading.
        TreeMember member = getTreeMember(treeId, profile.cmn);
        member.email = profile.email;
        member.position = profile.position;
        member.mobile = profile.mobile;
        member.telephone = profile.telephone;
        member.memo = profile.memo;
        return member;
    }

    /**
     * Builds recipients from every cmn under the group. It stops with a toast when there are none.
     */
    public void sendMessage(BaseActivity activity, String treeId, TreeGroupNode group) {
        HashSet cmnSet = group.getTotalCmnSet();
        if (cmnSet == null || cmnSet.size() == 0) {
            activity.showToast(2131955144);
            return;
        }

        HashMap buddies = new HashMap();
        Iterator iter = cmnSet.iterator();
        while (iter.hasNext()) {
            String cmn = (String) iter.next();
            TreeMember member = getTreeMember(treeId, cmn);
            // Skips cmns with no member record and members with status 1. Buddies are keyed by
            // cmn, so duplicate cmns collapse into one.
            if (member != null && member.status != 1) {
                BaseBuddy buddy = new Buddy(2, member.userId, cmn, member.name);
                buddies.put(buddy.cmn, buddy);
            }
        }

        // The limit is checked before the login user is removed. Example: 201 buddies including
        // yourself still shows the alert, while exactly 200 goes on.
        if (buddies.size() > 200) {
            String title = activity.getString(2131953694);
            String msg = activity.getString(2131953691, 200);
            activity.showAlertDialog(title, msg);
            return;
        }

        try {
            if (buddies.size() == 0) {
                activity.showToast(2131955144);
            } else {
                // When the only recipient is the login user, the self message list opens instead.
                if (buddies.size() == 1 && buddies.containsKey(LoginUtils.getLoginCMN(context))) {
                    MsgListLauncher.gotoMySelfMsgList(activity);
                } else {
                    buddies.remove(LoginUtils.getLoginCMN(context));
                    ArrayList buddyList = new ArrayList();
                    buddyList.addAll(buddies.values());
                    MsgListLauncher.gotoMsgList(activity, null, false, buddyList, null, null, 1, null);
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
            activity.showToast(2131955144);
        }
    }
}
