/*
 * Caches the signed-in user's joined team rooms (EllaVioInfo) in ellaVioMap, keyed by treeId, and
 * keeps per-room moim lists and per-moim member lists in concurrent maps, with EllaVioDbManager as
 * the store for rooms. Room reads check the map first. On a miss they either query one room
 * (findEllaVioInfo) or rebuild the whole map through initOrderedJoinEllaVioList. Room writes go to
 * the database first, then patch, evict or reload the cached entry, depending on the method. Moim
 * and member lists are changed only in memory here: alterMoimList applies an action string,
 * re-sorts and posts the results through the LiveData fields. Alarm and message counters live in
 * TreeInfoPreference and trigger badge refreshes through TreeNotifier.
 */
package app.tree;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.common.util.CollectionUtils;
import com.drabenia.android.brarinor.lib.data.tree.MoimInfo;
import com.drabenia.android.brarinor.lib.data.tree.MoimMemberInfo;
import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;
import com.drabenia.android.brarinor.lib.data.user.NOBuddyComparator;

import app.image.cache.EllaVioImageManager;
import app.log.AppLogger;
import app.log.LogConfig;
import app.notification.BrariNorNotiManager;
import app.prefs.LoginUtils;
import app.prefs.TreeInfoPreference;
import app.tree.sort.MoimInfoComparator;
import app.tree.sort.EllaVioInfoComparator;
import app.bridge.BrariNorUtil;
import app.async.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide cache of team rooms (in a HashMap) and of moim and moim member lists (in concurrent
 * maps), backed by EllaVioDbManager. Changes are published to observers through the
 * MutableLiveData fields.
 */
public class TreeCache {
   /**
    * Marked volatile so the unlocked first check in getInstance cannot see a partly constructed
    * object from another thread.
    */
   public static volatile TreeCache instance;

   /**
    * Kept as passed in and reused for database, preference and login lookups by every method that
    * does not take its own context.
    */
   public Context context;

   public EllaVioDbManager database;
   /**
    * Raw HashMap from treeId to EllaVioInfo. Unlike the two concurrent maps it has no
    * synchronization. A rebuild adds only rooms that pass isValidEllaVio, while insertEllaVio and
    * the update methods put entries directly.
    */
   public HashMap ellaVioMap;
   /**
    * Maps a treeId to its moim list. The list is held by reference, so in-place edits by
    * alterMoimList and initMoimJoinInfo are seen by every caller that got it from getMoimList.
    */
   public ConcurrentHashMap<String, ArrayList<MoimInfo>> moimInfoDataMap = new ConcurrentHashMap();
   /**
    * Starts with an empty list that the constructor posts.
    */
   public MutableLiveData<ArrayList<MoimInfo>> mutableMoimInfoList = new MutableLiveData();
   /**
    * Receives the action string each time alterMoimList handles an action on an existing moim
    * list, and for TREE_AICH even without one.
    */
   public MutableLiveData<String> mutableEllaVioRefresh = new MutableLiveData();
   /**
    * Receives the moim whose id matches the moimId given to alterMoimList, taken after the list
    * has been re-sorted.
    */
   public MutableLiveData<MoimInfo> mutableLiveMoimInfo = new MutableLiveData();
   // keyed by treeId + moimId
   public ConcurrentHashMap<String, ArrayList<MoimMemberInfo>> moimMemberDataMap = new ConcurrentHashMap();
   /**
    * Posted by the join and quit actions in alterMoimList. The value is an empty new list when no
    * members are cached.
    */
   public MutableLiveData<ArrayList<MoimMemberInfo>> mutableMoimMemberList = new MutableLiveData();

   /**
    * The next getInstance call builds a new cache and reloads rooms from the database. Callers
    * still holding the old instance keep using its maps.
    */
   public static void clearInstance() {
      instance = null;
   }

   /**
    * The context is used only for the first construction. Later calls return the existing instance
    * and ignore their argument. The outer null check avoids taking the lock once the instance
    * exists.
    */
   public static TreeCache getInstance(Context context) {
      if (instance == null) {
         synchronized (TreeCache.class) {
            if (instance == null) {
               instance = new TreeCache(context);
            }
         }
      }

      return instance;
   }

   /**
    * Public, so calling new directly gives a separate cache with its own maps, not the one shared
    * through getInstance.
    */
   public TreeCache(Context context) {
      this.context = context;
      this.database = new EllaVioDbManager(context);
      this.ellaVioMap = new HashMap();
      // postValue delivers asynchronously on the main thread, so observers see this empty list
      // some time after construction.
      this.mutableMoimInfoList.postValue(new ArrayList());
      // Fills ellaVioMap from the database right away, so lookups work as soon as the instance
      // exists.
      this.initOrderedJoinEllaVioList();
   }

   // Looks in the cache first, then falls back to the database.
   public final EllaVioInfo findEllaVioInfo(String treeId) {
      EllaVioInfo ellaVioInfo = null;
      // A null or empty treeId returns null without touching the map or the database.
      if (!TextUtils.isEmpty(treeId)) {
         try {
            if (this.ellaVioMap.containsKey(treeId)) {
               ellaVioInfo = (EllaVioInfo)this.ellaVioMap.get(treeId);
            }

            if (ellaVioInfo == null) {
               // The row found here is not stored in ellaVioMap. The update methods store it
               // through their own put.
               ArrayList<EllaVioInfo> infoList = this.database.selectJoinedEllaVio(this.context, treeId);
               if (infoList.size() > 0) {
                  ellaVioInfo = infoList.get(0);
               }
            }
         } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
               AppLogger.e(e);
            }
         }
      }

      return ellaVioInfo;
   }

   /**
    * Replaces any list already stored for treeId. ConcurrentHashMap rejects null keys and values,
    * so a null treeId or list throws.
    */
   public void addMoimList(String treeId, ArrayList<MoimInfo> list) {
      this.moimInfoDataMap.put(treeId, list);
   }

   /**
    * Adds a member unless one with the same cmn is already in the list. Example: with [A, B]
    * cached, adding C stores [A, B, C] re-sorted by NOBuddyComparator, and adding B again returns
    * with no change. Both branches store through replaceAllMoimMemberList, so the result is
    * sorted. Blank ids do nothing.
    */
   public void addMoimMember(String treeId, String moimId, MoimMemberInfo buddy) {
      if (!TextUtils.isEmpty(treeId) && !TextUtils.isEmpty(moimId)) {
         // Requires both that the key exists and that its list is non-empty. An empty cached list
         // falls to the else branch, which stores a fresh one-member list.
         if (this.hasMoimMemberData(treeId, moimId) && !CollectionUtils.isEmpty(this.moimMemberDataMap.get(treeId + moimId))) {
            ArrayList<MoimMemberInfo> buddies = this.moimMemberDataMap.get(treeId + moimId);
            Iterator<MoimMemberInfo> iterator = buddies.iterator();

            while(iterator.hasNext()) {
               MoimMemberInfo moimMemberInfo = iterator.next();

               try {
                  // If a cached member's cmn is null, the comparison throws. The exception is
                  // logged and the scan moves on to the next member.
                  if (moimMemberInfo.cmn.equals(buddy.cmn)) {
                     return;
                  }
               } catch (Exception e) {
                  if (LogConfig.LOG_ENABLE) {
                     AppLogger.e(e);
                  }
               }
            }

            buddies.add(buddy);
            this.replaceAllMoimMemberList(treeId, moimId, buddies);
         } else {
            ArrayList<MoimMemberInfo> buddies = new ArrayList();
            buddies.add(buddy);
            this.replaceAllMoimMemberList(treeId, moimId, buddies);
         }

      }
   }

   /**
    * Applies one action to a moim in the cached list of treeId. The value on is treated as true
    * only when it equals 1. After the switch, the list is re-sorted, mutableEllaVioRefresh gets
    * actionStr and mutableLiveMoimInfo gets the matching moim. Unrecognized actions still cause
    * the sort and both posts.
    */
   public void alterMoimList(String actionStr, String treeId, String moimId, String moimMemberCmn, int on, Integer position, String moimName) {
      // Null when treeId has no cached list, or when a non-empty moimId is not in it. In both
      // cases the moim-level actions are skipped entirely.
      ArrayList<MoimInfo> moimInfoList = this.getMoimList(treeId, moimId);
      if (moimInfoList == null) {
         // Still applied without a moim list because the auth invite flag belongs to the room row,
         // not to a moim.
         if ("com.drabenia.android.brarinor.uc.action.TREE_AICH".equals(actionStr)) {
            this.updateEllaVioAuthInvite(treeId, on);
            this.mutableEllaVioRefresh.postValue(actionStr);
         }
         return;
      }

      // Callers may pass a known index to skip the linear search in getMoimInfoPosition. The index
      // has to point into moimInfoList as it is now.
      if (position == null) {
         position = this.getMoimInfoPosition(treeId, moimId);
      }

      switch(actionStr) {
      // Each case pairs a full action name with a short name, and both are handled the same way.
      case "com.drabenia.android.brarinor.uc.action.TREE_BMMO":
      case "TREE_MOIM_BOOKMARK":
         moimInfoList.get(position).setBookMark(on == 1 ? "true" : "false");
         break;
      case "com.drabenia.android.brarinor.uc.action.TREE_AICH":
         this.updateEllaVioAuthInvite(treeId, on);
         break;
      case "TREE_MOIM_NOTIFICATION":
      case "com.drabenia.android.brarinor.uc.action.TREE_MNCH":
         moimInfoList.get(position).setNotification(on == 1 ? "true" : "false");
         break;
      case "com.drabenia.android.brarinor.uc.action.TREE_RDME":
         moimInfoList.get(position).setNewmsg("false");
         // Passing an empty moimId makes getMoimList check only for the tree key, so the whole
         // tree's moim list is scanned after this moim's flag was cleared.
         Iterator<MoimInfo> iterator = this.getMoimList(treeId, "").iterator();
         boolean hasNewMessage = false;

         while(iterator.hasNext()) {
            MoimInfo moimInfo = iterator.next();
            if (moimInfo.getNewmsg().equals("true")) {
               hasNewMessage = true;
               break;
            }
         }

         // the team room stays marked new while any moim still has unread messages
         if (!hasNewMessage) {
            this.updateEllaVioNewNessage(treeId, false);
         }
         break;
      case "com.drabenia.android.brarinor.uc.action.TREE_WTME":
         // A message from the logged-in user never marks anything new. Example: on=1 from another
         // member gives moim "true" and room displayNew true, and on=1 from self gives "false" and
         // false. The room flag ignores on, so on=0 from another member still sets the room to
         // true.
         moimInfoList.get(position).setNewmsg(on == 1 && !BrariNorUtil.isMySelfByCMN(this.context, moimMemberCmn) ? "true" : "false");
         this.updateEllaVioNewNessage(treeId, !BrariNorUtil.isMySelfByCMN(this.context, moimMemberCmn));
         break;
      case "com.drabenia.android.brarinor.uc.action.TREE_CLMO":
         // intValue selects List.remove(int), which removes by index. Passing the Integer would
         // call remove(Object) and look for an element equal to it instead.
         moimInfoList.remove(position.intValue());
         break;
      case "com.drabenia.android.brarinor.uc.action.TREE_RNMO":
         moimInfoList.get(position).setMoimName(moimName);
         break;
      case "com.drabenia.android.brarinor.uc.action.TREE_JIMO":
         // The moim's join flag changes only when the joining member is the logged-in user, but
         // the member list is posted for any member.
         if (LoginUtils.getLoginCMN(this.context).equals(moimMemberCmn)) {
            moimInfoList.get(position).setMoimJoin("true");
         }

         this.mutableMoimMemberList.postValue(this.getMoimMemberList(treeId, moimId));
         break;
      case "com.drabenia.android.brarinor.uc.action.TREE_QTMO":
         if (LoginUtils.getLoginCMN(this.context).equals(moimMemberCmn)) {
            moimInfoList.get(position).setMoimJoin("false");
         }

         this.mutableMoimMemberList.postValue(this.getMoimMemberList(treeId, moimId));
         break;
      // Clears the join flag without checking who quit, unlike TREE_QTMO.
      case "TREE_MOIM_QUIT":
         moimInfoList.get(position).setMoimJoin("false");
         this.mutableMoimMemberList.postValue(this.getMoimMemberList(treeId, moimId));
         break;
      default:
         break;
      }

      // Sorting after the change means any position a caller computed earlier may point at a
      // different moim once this method returns.
      Collections.sort(moimInfoList, new MoimInfoComparator());
      this.mutableEllaVioRefresh.postValue(actionStr);

      // Runs after the sort, so the posted moim carries its updated fields. After TREE_CLMO the
      // removed moim is no longer found, so nothing is posted here.
      for (MoimInfo moimInfo : moimInfoList) {
         if (moimInfo.getMoimId().equals(moimId)) {
            this.mutableLiveMoimInfo.postValue(moimInfo);
            break;
         }
      }
   }

   /**
    * Only login types 0 and 3 rebuild the map afterwards. For other types, ellaVioMap keeps
    * whatever entries it had before the database delete.
    */
   public void deleteAllTeamRooms(int loginType) {
      this.database.deleteAllTeamRooms(loginType);
      if (loginType == 0 || loginType == 3) {
         this.initOrderedJoinEllaVioList();
      }

   }

   /**
    * Compares each changed room's new imageCache with the value cached in ellaVioMap. This must
    * run before the map is reloaded with the new list, or both values would match. Rooms that are
    * not cached are skipped.
    */
   public int deleteChangedTreeImage(ArrayList<EllaVioInfo> changedList) {
      int deletCount = -1;
      if (this.ellaVioMap == null) {
         this.initOrderedJoinEllaVioList();
      }

      // A null changedList is treated as empty, so the loop does not run.
      int length = changedList != null ? changedList.size() : 0;

      for(int i = 0; i < length; ++i) {
         try {
            EllaVioInfo changed = changedList.get(i);
            if (this.ellaVioMap.containsKey(changed.treeId)) {
               // Passes the cached imageCache first and the incoming one second, which is why this
               // must run against the old map contents.
               EllaVioImageManager.getInstance(this.context).checkEllaVioImage(changed.treeId, ((EllaVioInfo)this.ellaVioMap.get(changed.treeId)).imageCache, changed.imageCache);
            }
         } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
               AppLogger.e(e);
            }
         }
      }

      return deletCount;
   }

   /**
    * A null or blank treeId returns 0 without calling the database. Otherwise the cached entry is
    * removed whatever count the database returns.
    */
   public int deleteEllaVio(String treeId) {
      int deleteCount = 0;
      if (StringUtil.isNullOrBlank(treeId)) {
         return deleteCount;
      } else {
         deleteCount = this.database.deleteEllaVio(treeId);

         try {
            if (!this.ellaVioMap.isEmpty() && this.ellaVioMap.containsKey(treeId)) {
               this.ellaVioMap.remove(treeId);
            }
         } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
               AppLogger.e(e);
            }
         }

         return deleteCount;
      }
   }

   /**
    * Counts come straight from the database and are not cached, using the context argument rather
    * than the stored one.
    */
   public int getAllEllaVioCount(Context context) {
      return this.database.selectAllEllaVioCount(context);
   }

   /**
    * Invite rooms (type 1) are read from the database on each call and never enter ellaVioMap,
    * which holds type 0 rooms.
    */
   public ArrayList<EllaVioInfo> getInviteEllaVioList(Context context) {
      return this.database.selectEllaVioList(context, 1);
   }

   /**
    * Returns -1 when the room is still missing after the reload that getJoinEllaVioInfo does on a
    * miss.
    */
   public long getJoinEllaVioImageCache(String treeId) {
      EllaVioInfo tmpEllaVioInfo = this.getJoinEllaVioInfo(treeId);
      return tmpEllaVioInfo != null ? tmpEllaVioInfo.imageCache : -1L;
   }

   /**
    * A cache miss reloads the whole joined list from the database, unlike findEllaVioInfo, which
    * queries one room without caching it.
    */
   public EllaVioInfo getJoinEllaVioInfo(String treeId) {
      EllaVioInfo result = null;
      if (TextUtils.isEmpty(treeId)) {
         return result;
      } else {
         try {
            if (this.ellaVioMap.containsKey(treeId)) {
               result = (EllaVioInfo)this.ellaVioMap.get(treeId);
            }

            if (result == null) {
               // The rebuild replaces every entry with fresh database rows. Edits made in place to
               // cached objects of other rooms are lost, unless the database already holds them.
               this.initOrderedJoinEllaVioList();

               try {
                  result = (EllaVioInfo)this.ellaVioMap.get(treeId);
               } catch (Exception e) {
                  if (LogConfig.LOG_ENABLE) {
                     AppLogger.e(e);
                  }
               }
            }
         } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
               AppLogger.e(e);
            }
         }

         return result;
      }
   }

   /**
    * Returns -1 when the room is not found, the same rule as getJoinEllaVioImageCache.
    */
   public long getJoinEllaVioProfileCache(String treeId) {
      EllaVioInfo tmpEllaVioInfo = this.getJoinEllaVioInfo(treeId);
      return tmpEllaVioInfo != null ? tmpEllaVioInfo.profileCache : -1L;
   }

   /**
    * Returns the index of moimId in the tree's cached list, or null if the tree or the moim is
    * absent. Example: for [m1, m2, m3], the moimId m2 gives 1. The index stays valid only until
    * the next sort or removal.
    */
   public Integer getMoimInfoPosition(String treeId, String moimId) {
      Integer result = null;

      try {
         if (this.moimInfoDataMap.containsKey(treeId)) {
            ArrayList<MoimInfo> moimList = this.moimInfoDataMap.get(treeId);
            if (moimList != null) {
               int logCount = moimList.size();

               for(int i = 0; i < logCount; ++i) {
                  try {
                     // A null moimId throws on each element. The exception is caught and logged
                     // per element, and the result stays null.
                     if (moimId.equals(moimList.get(i).getMoimId())) {
                        result = i;
                        break;
                     }
                  } catch (Exception e) {
                     if (LogConfig.LOG_ENABLE) {
                        AppLogger.e(e);
                     }
                  }
               }
            }
         }
      } catch (Exception e) {
         if (LogConfig.LOG_ENABLE) {
            AppLogger.e(e);
         }
      }

      return result;
   }

   /**
    * Returns the live cached list, so changes to it alter the cache directly.
    */
   public ArrayList<MoimInfo> getMoimList(String treeId, String moimId) {
      return this.hasMoimInfoData(treeId, moimId) ? this.moimInfoDataMap.get(treeId) : null;
   }

   /**
    * Never returns null. A miss yields a new empty MoimMemberInfo, so callers must test its
    * fields, such as cmn, to detect "not found".
    */
   public MoimMemberInfo getMoimMember(String treeId, String moimId, String cmn) {
      if (this.hasMoimMemberData(treeId, moimId)) {
         try {
            Iterator<MoimMemberInfo> iterator = this.getMoimMemberList(treeId, moimId).iterator();

            while(iterator.hasNext()) {
               MoimMemberInfo buddy = iterator.next();

               try {
                  if (buddy.cmn.equals(cmn)) {
                     return buddy;
                  }
               } catch (Exception e) {
                  if (LogConfig.LOG_ENABLE) {
                     AppLogger.e(e);
                  }
               }
            }
         } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
               AppLogger.e(e);
            }
         }
      }

      return new MoimMemberInfo();
   }

   /**
    * Returns the cached list itself when it has members. Otherwise it returns a new empty list
    * that is not stored, so adding to it does not reach the cache.
    */
   public ArrayList<MoimMemberInfo> getMoimMemberList(String treeId, String moimId) {
      if (this.hasMoimMemberData(treeId, moimId)) {
         try {
            ArrayList<MoimMemberInfo> list = this.moimMemberDataMap.get(treeId + moimId);
            if (!CollectionUtils.isEmpty(list)) {
               return list;
            }
         } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
               AppLogger.e(e);
            }
         }
      }

      return new ArrayList();
   }

   /**
    * Returns a new list holding the cached values, sorted by EllaVioInfoComparator. The
    * EllaVioInfo objects are the cached ones, not copies.
    */
   public ArrayList<EllaVioInfo> getOrderedJoinEllaVioList() {
      ArrayList list = null;

      try {
         if (this.ellaVioMap == null) {
            list = this.initOrderedJoinEllaVioList();
         } else {
            // A copy is needed because ellaVioMap is a HashMap and keeps no order.
            list = new ArrayList();
            list.addAll(this.ellaVioMap.values());

            try {
               if (!list.isEmpty()) {
                  Collections.sort(list, new EllaVioInfoComparator());
               }
            } catch (Exception e) {
               if (LogConfig.LOG_ENABLE) {
                  AppLogger.e(e);
               }
            }
         }
      } catch (Exception e) {
         if (LogConfig.LOG_ENABLE) {
            AppLogger.e(e);
         }
      }

      return list;
   }

   public int getEllaVioCount(Context context, int loginBranchId) {
      return this.database.selectEllaVioCount(context, loginBranchId);
   }

   /**
    * With an empty moimId, only the presence of the tree key matters. Otherwise a moim with that
    * id must be in the list. Example: with tree t1 cached as [m1], (t1, "") and (t1, m1) give
    * true, (t1, m2) gives false.
    */
   public boolean hasMoimInfoData(String treeId, String moimId) {
      boolean result = false;
      if (this.moimInfoDataMap != null && !TextUtils.isEmpty(treeId)) {
         if (TextUtils.isEmpty(moimId)) {
            return this.moimInfoDataMap.containsKey(treeId);
         }

         if (this.moimInfoDataMap.containsKey(treeId)) {
            ArrayList<MoimInfo> moimList = this.moimInfoDataMap.get(treeId);
            if (moimList != null) {
               Iterator<MoimInfo> iterator = moimList.iterator();

               while(iterator.hasNext()) {
                  MoimInfo moimInfo = iterator.next();

                  try {
                     if (moimId.equals(moimInfo.getMoimId())) {
                        result = true;
                        break;
                     }
                  } catch (Exception e) {
                     if (LogConfig.LOG_ENABLE) {
                        AppLogger.e(e);
                     }
                  }
               }
            }
         }
      }

      return result;
   }

   /**
    * True as soon as the key exists, even when the stored list is empty. Both ids must be
    * non-empty.
    */
   public boolean hasMoimMemberData(String treeId, String moimId) {
      boolean result = false;
      if (!TextUtils.isEmpty(treeId) && !TextUtils.isEmpty(moimId)) {
         try {
            // The key is the plain concatenation of the two ids, for example "t1" and "m2" give
            // "t1m2", the same form used by every member-map method.
            if (this.moimMemberDataMap != null && this.moimMemberDataMap.containsKey(treeId + moimId)) {
               result = true;
            }
         } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
               AppLogger.e(e);
            }
         }
      }

      return result;
   }

   /**
    * Copies the server counters into the local ones. With remove set, both are copied and the tree
    * invite notification is cancelled. Otherwise the alarm counter is copied only when no invite
    * rooms remain in the database, and the message counter is copied every time. The alarm badge
    * refresh is sent in both cases.
    */
   public void initLocalTreeAlarmCache(boolean remove) {
      Context context = this.context;
      long tmpServerAlarmCache = TreeInfoPreference.getInstance(context).serverAlarmCache;
      long tmpServerMsgCache = TreeInfoPreference.getInstance(context).serverMsgCache;
      if (remove) {
         TreeInfoPreference.getInstance(context).saveLocalTreeAlarmCache(context, tmpServerAlarmCache);
         TreeInfoPreference.getInstance(context).saveLocalTreeMsgCache(context, tmpServerMsgCache);
         BrariNorNotiManager.getInstance(context).cancelTreeInviteRequest();
      } else {
         ArrayList<EllaVioInfo> inboxEllaVioList = this.getInviteEllaVioList(context);
         if (inboxEllaVioList == null || inboxEllaVioList.size() == 0) {
            TreeInfoPreference.getInstance(context).saveLocalTreeAlarmCache(context, tmpServerAlarmCache);
         }

         TreeInfoPreference.getInstance(context).saveLocalTreeMsgCache(context, tmpServerMsgCache);
      }

      TreeNotifier.sendRefreshAlarmBadge(context);
   }

   /**
    * Updates the moim's cached flags only when the member is the logged-in user, but updates the
    * member list for any member. Blank ids or a null moim map do nothing.
    */
   public void initMoimJoinInfo(boolean moimJoin, String treeId, String moimId, String moimMemberCmn, String moimMemberId, String moimMemberName) {
      if (this.moimInfoDataMap != null && !TextUtils.isEmpty(treeId) && !TextUtils.isEmpty(moimId)) {
         if (LoginUtils.getLoginCMN(this.context).equals(moimMemberCmn)) {
            boolean isUpdated = false;
            if (this.moimInfoDataMap.containsKey(treeId)) {
               ArrayList<MoimInfo> moimList = this.moimInfoDataMap.get(treeId);
               if (moimList != null) {
                  Iterator<MoimInfo> iterator = moimList.iterator();

                  while(iterator.hasNext()) {
                     MoimInfo moimInfo = iterator.next();

                     try {
                        if (moimId.equals(moimInfo.getMoimId())) {
                           isUpdated = true;
                           // Besides the join flag, the moim's notification is reset to "true" and
                           // its bookmark to "false".
                           moimInfo.setMoimJoin(moimJoin ? "true" : "false");
                           moimInfo.setNotification("true");
                           moimInfo.setBookMark("false");
                           // Stores the same list reference back. The list was already changed in
                           // place, so the map gains nothing new.
                           this.moimInfoDataMap.put(treeId, moimList);
                           isUpdated = true;
                           break;
                        }
                     } catch (Exception e) {
                        if (LogConfig.LOG_ENABLE) {
                           AppLogger.e(e);
                        }
                     }
                  }
               }

               // The moim was not in the tree's list, so a new entry is built carrying only the
               // tree id, the moim id and the join flag.
               if (!isUpdated) {
                  MoimInfo newMoimObj = new MoimInfo();
                  newMoimObj.setTreeId(treeId);
                  newMoimObj.setMoimId(moimId);
                  newMoimObj.setMoimJoin(moimJoin ? "true" : "false");

                  try {
                     if (moimList == null) {
                        moimList = new ArrayList();
                     } else {
                        moimList.add(newMoimObj);
                     }

                     this.moimInfoDataMap.put(treeId, moimList);
                  } catch (Exception e) {
                     if (LogConfig.LOG_ENABLE) {
                        AppLogger.e(e);
                     }
                  }
               }
            }

            if (LogConfig.LOG_ENABLE) {
               AppLogger.i("\ud300\ub8f8", moimJoin ? "\ubaa8\uc784 \uac00\uc785 \ud6c4 \uacb0\uacfc" : "\ubaa8\uc784 \ub098\uac00\uae30 \ud6c4 \uacb0\uacfc");
               if (LogConfig.LOG_ENABLE) {
                  ArrayList<MoimInfo> moimList = this.moimInfoDataMap.get(treeId);
                  if (moimList != null) {
                     Iterator<MoimInfo> iterator = moimList.iterator();

                     while(iterator.hasNext()) {
                        MoimInfo moimInfo = iterator.next();

                        try {
                           if (moimId.equals(moimInfo.getMoimId())) {
                              break;
                           }
                        } catch (Exception e) {
                           if (LogConfig.LOG_ENABLE) {
                              AppLogger.e(e);
                           }
                        }
                     }
                  }
               }
            }
         }

         // Joining adds the member, deduplicated by cmn through addMoimMember. Leaving removes the
         // first member with that cmn.
         if (moimJoin) {
            MoimMemberInfo buddy = new MoimMemberInfo();
            buddy.cmn = moimMemberCmn;
            buddy.id = moimMemberId;
            buddy.name = moimMemberName;
            this.addMoimMember(treeId, moimId, buddy);
         } else {
            this.removeMoimMember(treeId, moimId, moimMemberCmn);
         }
      }

   }

   /**
    * Reloads type 0 rooms (the invite list is type 1) and rebuilds ellaVioMap from them. The
    * returned sorted list still includes rooms that fail isValidEllaVio, but the map leaves them
    * out. Returns null if the database returns null.
    */
   public ArrayList<EllaVioInfo> initOrderedJoinEllaVioList() {
      Context context = this.context;
      // Type 0 is the joined-room list, and the invite list uses type 1 in getInviteEllaVioList.
      ArrayList<EllaVioInfo> list = this.database.selectEllaVioList(context, 0);
      if (list != null) {
         try {
            Collections.sort(list, new EllaVioInfoComparator());
         } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
               AppLogger.e(e);
            }
         }
      }

      try {
         // Only created when missing. After that the same HashMap object is cleared and refilled,
         // so no reference to it is replaced.
         if (this.ellaVioMap == null) {
            this.ellaVioMap = new HashMap();
         }

         if (list != null && list.size() != 0) {
            // Entries are collected in a temporary map first, so a room whose validity check
            // throws is just left out, and the live map is swapped in one clear and putAll.
            HashMap tmpEllaVioMap = new HashMap();
            Iterator<EllaVioInfo> iterator = list.iterator();

            while(iterator.hasNext()) {
               EllaVioInfo info = iterator.next();

               try {
                  if (info.isValidEllaVio()) {
                     tmpEllaVioMap.put(info.treeId, info);
                  }
               } catch (Exception e) {
                  if (LogConfig.LOG_ENABLE) {
                     AppLogger.e(e);
                  }
               }
            }

            this.ellaVioMap.clear();
            this.ellaVioMap.putAll(tmpEllaVioMap);
         } else {
            // A null or empty database result empties the cache, and then isExistJoinEllaVio
            // returns false.
            this.ellaVioMap.clear();
         }
      } catch (Exception e) {
         if (LogConfig.LOG_ENABLE) {
            AppLogger.e(e);
         }
      }

      return list;
   }

   /**
    * A null info returns -1 without a database call. Only a row id above 0 counts as success, and
    * then the passed object itself is cached without the isValidEllaVio check a rebuild applies.
    */
   public long insertEllaVio(EllaVioInfo info) {
      if (info == null) {
         return -1L;
      } else {
         long aid = this.database.insertCreateEllaVio(info);
         if (aid > 0L) {
            try {
               this.ellaVioMap.put(info.treeId, info);
            } catch (Exception e) {
               if (LogConfig.LOG_ENABLE) {
                  AppLogger.e(e);
               }
            }
         }

         return aid;
      }
   }

   public boolean isExistJoinEllaVio(Context context) {
      boolean result = false;

      try {
         // Answers from the map alone without reloading, so it reflects the last rebuild and the
         // later direct puts and removals.
         result = !this.ellaVioMap.isEmpty();
      } catch (Exception e) {
         if (LogConfig.LOG_ENABLE) {
            AppLogger.e(e);
         }
      }

      return result;
   }

   /**
    * A cache miss triggers a full rebuild before answering. A room that is in the database but
    * fails isValidEllaVio still reports false.
    */
   public boolean isExistJoinedEllaVio(String treeId) {
      boolean result = false;
      if (StringUtil.isNullOrBlank(treeId)) {
         return result;
      } else {
         try {
            EllaVioInfo ellaVio = (EllaVioInfo)this.ellaVioMap.get(treeId);
            if (ellaVio == null) {
               this.initOrderedJoinEllaVioList();
            }

            result = this.ellaVioMap.containsKey(treeId);
         } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
               AppLogger.e(e);
            }
         }

         return result;
      }
   }

   /**
    * Afterwards, hasMoimMemberData returns false for this pair, and getMoimMemberList returns a
    * new empty list.
    */
   public void removeAllMoimMemberList(String treeId, String moimId) {
      if (!TextUtils.isEmpty(treeId) && !TextUtils.isEmpty(moimId)) {
         try {
            this.moimMemberDataMap.remove(treeId + moimId);
         } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
               AppLogger.e(e);
            }
         }
      }

   }

   /**
    * Drops the tree's moim list, and getMoimList then returns null for it. A null treeId throws
    * because ConcurrentHashMap rejects null keys.
    */
   public void removeMoimList(String treeId) {
      this.moimInfoDataMap.remove(treeId);
   }

   /**
    * Removes the first member whose cmn matches. The method returns right after the removal, so
    * the iterator is not advanced past a structural change, which would throw
    * ConcurrentModificationException.
    */
   public void removeMoimMember(String treeId, String moimId, String cmn) {
      if (!TextUtils.isEmpty(treeId) && !TextUtils.isEmpty(moimId) && this.hasMoimMemberData(treeId, moimId)) {
         try {
            ArrayList<MoimMemberInfo> buddies = this.moimMemberDataMap.get(treeId + moimId);
            if (!CollectionUtils.isEmpty(buddies)) {
               int removeIndex = 0;
               Iterator<MoimMemberInfo> iterator = buddies.iterator();

               while(iterator.hasNext()) {
                  MoimMemberInfo moimMemberInfo = iterator.next();

                  try {
                     if (moimMemberInfo.cmn.equals(cmn)) {
                        buddies.remove(removeIndex);
                        this.replaceAllMoimMemberList(treeId, moimId, buddies);
                        return;
                     }
                  } catch (Exception e) {
                     if (LogConfig.LOG_ENABLE) {
                        AppLogger.e(e);
                     }
                  }

                  // Keeps the index in step with the iterator, including members whose comparison
                  // threw, so removeIndex always names the current element.
                  ++removeIndex;
               }
            }
         } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
               AppLogger.e(e);
            }
         }
      }

   }

   /**
    * Sorts the given list in place with NOBuddyComparator and stores that same list. A null list
    * is stored as an empty one. If the sort throws, the list is stored unsorted.
    */
   public void replaceAllMoimMemberList(String treeId, String moimId, ArrayList<MoimMemberInfo> buddies) {
      if (!TextUtils.isEmpty(treeId) && !TextUtils.isEmpty(moimId)) {
         if (buddies == null) {
            buddies = new ArrayList();
         }

         try {
            Collections.sort(buddies, new NOBuddyComparator());
         } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
               AppLogger.e(e);
            }
         }

         try {
            this.moimMemberDataMap.put(treeId + moimId, buddies);
         } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
               AppLogger.e(e);
            }
         }

      }
   }

   /**
    * The map is rebuilt only when the database reports replaced rows. A count of 0 leaves the old
    * cached rooms in place.
    */
   public int replaceAllEllaVioList(ArrayList<EllaVioInfo> list) {
      int replaceCount = this.database.replaceAllTeamRooms(list);
      if (replaceCount > 0) {
         this.initOrderedJoinEllaVioList();
      }

      return replaceCount;
   }

   /**
    * Writes invite rooms to the database only. Nothing here is cached, and the context argument is
    * not passed on.
    */
   public void replaceInviteTreeList(Context context, ArrayList<EllaVioInfo> list) {
      this.database.replaceAllInvtTeamRooms(list);
   }

   /**
    * On success the cached entry is evicted rather than updated. The next getJoinEllaVioInfo miss
    * reloads it from the database. Returns -1 for null info or a blank treeId.
    */
   public long replaceEllaVioInfo(Context context, EllaVioInfo info) {
      if (info != null && !StringUtil.isNullOrBlank(info.treeId)) {
         long aid = this.database.replaceEllaVio(info);
         if (aid > 0L) {
            try {
               if (!this.ellaVioMap.isEmpty() && this.ellaVioMap.containsKey(info.treeId)) {
                  this.ellaVioMap.remove(info.treeId);
               }
            } catch (Exception e) {
               if (LogConfig.LOG_ENABLE) {
                  AppLogger.e(e);
               }
            }
         }

         return aid;
      } else {
         return -1L;
      }
   }

   /**
    * Nothing happens unless the preference reports that the server value changed. A local counter
    * of 0 or less is seeded with the server value, for example local 0 and server 42 give local
    * 42. The badge refresh is sent only when the alarm badge setting is on.
    */
   public void saveServerTreeAlarmCache(long serverAlarmCache) {
      Context context = this.context;
      boolean isChanged = TreeInfoPreference.getInstance(context).saveServerTreeAlarmCache(context, serverAlarmCache);
      long localTreeAlarmCache = TreeInfoPreference.getInstance(context).localAlarmCache;
      if (isChanged) {
         if (localTreeAlarmCache <= 0L) {
            TreeInfoPreference.getInstance(context).saveLocalTreeAlarmCache(context, serverAlarmCache);
         }

         if (TreeInfoPreference.getInstance(context).isShowNotiAlarmBadge()) {
            TreeNotifier.sendRefreshAlarmBadge(context);
         }
      }

   }

   /**
    * Same steps as saveServerTreeAlarmCache, applied to the message counter, the message badge
    * setting and the message badge refresh.
    */
   public void saveServerTreeMsgCache(long serverMsgCache) {
      Context context = this.context;
      boolean isChanged = TreeInfoPreference.getInstance(context).saveServerTreeMsgCache(context, serverMsgCache);
      long localTreeMsgCache = TreeInfoPreference.getInstance(context).localMsgCache;
      if (isChanged) {
         if (localTreeMsgCache <= 0L) {
            TreeInfoPreference.getInstance(context).saveLocalTreeMsgCache(context, serverMsgCache);
         }

         if (TreeInfoPreference.getInstance(context).isShowMsgAlarmBadge()) {
            TreeNotifier.sendRefreshMsgBadge(context);
         }
      }

   }

   /**
    * As in every update method below, the database is written first and the cache is touched only
    * if a row changed. If findEllaVioInfo fell back to the database, the put also adds that room
    * to the cache.
    */
   public int updateAcceptEllaVio(String treeId, int inviteStatus, long serverProfileCache) {
      int updateCount = this.database.updateAcceptEllaVio(treeId, inviteStatus, serverProfileCache);
      if (updateCount > 0) {
         try {
            EllaVioInfo updatedRoom = this.findEllaVioInfo(treeId);
            if (updatedRoom != null) {
               updatedRoom.status = inviteStatus;
               updatedRoom.profileCache = serverProfileCache;
               this.ellaVioMap.put(treeId, updatedRoom);
            }
         } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
               AppLogger.e(e);
            }
         }
      }

      return updateCount;
   }

   /**
    * Same pattern as updateAcceptEllaVio, applied to the authInvite field.
    */
   public int updateEllaVioAuthInvite(String treeId, int authInvite) {
      int updateCount = this.database.updateEllaVioAuthInvite(treeId, authInvite);
      if (updateCount > 0) {
         try {
            EllaVioInfo updatedRoom = this.findEllaVioInfo(treeId);
            if (updatedRoom != null) {
               updatedRoom.authInvite = authInvite;
               this.ellaVioMap.put(treeId, updatedRoom);
            }
         } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
               AppLogger.e(e);
            }
         }
      }

      return updateCount;
   }

   public int updateEllaVioBookmark(String treeId, int bookmark) {
      int updateCount = this.database.updateEllaVioBookmark(treeId, bookmark);
      if (updateCount > 0) {
         try {
            EllaVioInfo updatedRoom = this.findEllaVioInfo(treeId);
            if (updatedRoom != null) {
               updatedRoom.bookmark = bookmark;
               this.ellaVioMap.put(treeId, updatedRoom);
            }
         } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
               AppLogger.e(e);
            }
         }
      }

      return updateCount;
   }

   /**
    * Stores the close time in both places. updateEllaVioCloseCancel writes 0 through the same
    * database call to clear it.
    */
   public int updateEllaVioClose(String treeId, long closeDateUTC) {
      int updateCount = this.database.updateEllaVioClose(treeId, closeDateUTC);
      if (updateCount > 0) {
         try {
            EllaVioInfo updatedRoom = this.findEllaVioInfo(treeId);
            if (updatedRoom != null) {
               updatedRoom.closeDateUTC = closeDateUTC;
               this.ellaVioMap.put(treeId, updatedRoom);
            }
         } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
               AppLogger.e(e);
            }
         }
      }

      return updateCount;
   }

   /**
    * 0 is the value written to clear the close time, both in the database and in the cached room.
    */
   public int updateEllaVioCloseCancel(String treeId) {
      int updateCount = this.database.updateEllaVioClose(treeId, 0L);
      if (updateCount > 0) {
         try {
            EllaVioInfo updatedRoom = this.findEllaVioInfo(treeId);
            if (updatedRoom != null) {
               updatedRoom.closeDateUTC = 0L;
               this.ellaVioMap.put(treeId, updatedRoom);
            }
         } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
               AppLogger.e(e);
            }
         }
      }

      return updateCount;
   }

   /**
    * The cached imageCache changes here, so deleteChangedTreeImage called afterwards would compare
    * equal values for this room.
    */
   public int updateEllaVioImageCache(String treeId, long serverImageCache) {
      int updateCount = this.database.updateEllaVioImageCache(treeId, serverImageCache);
      if (updateCount > 0) {
         try {
            EllaVioInfo updatedRoom = this.findEllaVioInfo(treeId);
            if (updatedRoom != null) {
               updatedRoom.imageCache = serverImageCache;
               this.ellaVioMap.put(treeId, updatedRoom);
            }
         } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
               AppLogger.e(e);
            }
         }
      }

      return updateCount;
   }

   public int updateEllaVioName(String treeId, String treeName) {
      // Passes -1 as the dept version and leaves the cached deptCache unchanged. An empty name
      // still goes to the database but skips the cached-name update.
      int updateCount = this.database.updateEllaVioName(treeId, treeName, -1L);
      if (updateCount > 0) {
         try {
            EllaVioInfo updatedRoom = this.findEllaVioInfo(treeId);
            if (updatedRoom != null && !TextUtils.isEmpty(treeName)) {
               updatedRoom.treeName = treeName;
               this.ellaVioMap.put(treeId, updatedRoom);
            }
         } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
               AppLogger.e(e);
            }
         }
      }

      return updateCount;
   }

   /**
    * The boolean is stored in the cached room as 1 or 0 in displayNew. alterMoimList calls this
    * for the TREE_RDME and TREE_WTME actions.
    */
   public int updateEllaVioNewNessage(String treeId, boolean displayNew) {
      int updateCount = this.database.updateEllaVioNewMessage(treeId, displayNew);
      if (updateCount > 0) {
         try {
            EllaVioInfo updatedRoom = this.findEllaVioInfo(treeId);
            if (updatedRoom != null) {
               updatedRoom.displayNew = displayNew ? 1 : 0;
               this.ellaVioMap.put(treeId, updatedRoom);
            }
         } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
               AppLogger.e(e);
            }
         }
      }

      return updateCount;
   }

   public int updateEllaVioNotification(String treeId, int notiMode) {
      int updateCount = this.database.updateEllaVioNotification(treeId, notiMode);
      if (updateCount > 0) {
         try {
            EllaVioInfo updatedRoom = this.findEllaVioInfo(treeId);
            if (updatedRoom != null) {
               updatedRoom.noti = notiMode;
               this.ellaVioMap.put(treeId, updatedRoom);
            }
         } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
               AppLogger.e(e);
            }
         }
      }

      return updateCount;
   }

   /**
    * setOwnerInfo receives the stored context with the server owner cmn, to fill the cached room's
    * owner fields.
    */
   public int updateEllaVioOwner(String treeId, String serverOwnerCMN) {
      int updateCount = this.database.updateEllaVioOwner(treeId, serverOwnerCMN);
      if (updateCount > 0) {
         try {
            EllaVioInfo updatedRoom = this.findEllaVioInfo(treeId);
            if (updatedRoom != null) {
               updatedRoom.setOwnerInfo(this.context, serverOwnerCMN);
               this.ellaVioMap.put(treeId, updatedRoom);
            }
         } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
               AppLogger.e(e);
            }
         }
      }

      return updateCount;
   }

   /**
    * Updates four cache version fields together, and the member version goes into belongCache.
    */
   public int updateTreeServerCache(String treeId, long serverProfileCache, long serverMemberCache, long serverDeptCache, long serverPositionCache) {
      int updateCount = this.database.updateTreeServerCache(treeId, serverProfileCache, serverMemberCache, serverDeptCache, serverPositionCache);
      if (updateCount > 0) {
         try {
            EllaVioInfo updatedRoom = this.findEllaVioInfo(treeId);
            if (updatedRoom != null) {
               updatedRoom.profileCache = serverProfileCache;
               updatedRoom.belongCache = serverMemberCache;
               updatedRoom.deptCache = serverDeptCache;
               updatedRoom.positionCache = serverPositionCache;
               this.ellaVioMap.put(treeId, updatedRoom);
            }
         } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
               AppLogger.e(e);
            }
         }
      }

      return updateCount;
   }

   /**
    * Unlike the two-argument overload, deptCache is set even when treeName is empty, and the name
    * is changed only when non-empty.
    */
   public int updateEllaVioName(String treeId, String treeName, long versionOfDept) {
      int updateCount = this.database.updateEllaVioName(treeId, treeName, versionOfDept);
      if (updateCount > 0) {
         try {
            EllaVioInfo updatedRoom = this.findEllaVioInfo(treeId);
            if (updatedRoom != null) {
               if (!TextUtils.isEmpty(treeName)) {
                  updatedRoom.treeName = treeName;
               }

               updatedRoom.deptCache = versionOfDept;
               this.ellaVioMap.put(treeId, updatedRoom);
            }
         } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
               AppLogger.e(e);
            }
         }
      }

      return updateCount;
   }

   /**
    * Returns a list of zero or one cached room. A miss does not trigger a reload, unlike
    * getJoinEllaVioInfo. Only a null map leads to a full rebuild, which returns every joined room.
    */
   public ArrayList<EllaVioInfo> getOrderedJoinEllaVioList(String treeId) {
      ArrayList list = null;

      try {
         if (this.ellaVioMap == null) {
            list = this.initOrderedJoinEllaVioList();
         } else {
            list = new ArrayList();
            if (this.ellaVioMap.containsKey(treeId)) {
               list.add((EllaVioInfo)this.ellaVioMap.get(treeId));
            }
         }
      } catch (Exception e) {
         if (LogConfig.LOG_ENABLE) {
            AppLogger.e(e);
         }
      }

      return list;
   }
}
