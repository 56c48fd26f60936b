/*
 * Turns friend-related commands, carried as intents, into network requests on the supplied
 * BrariNorNetHandler, and reports failures through ReceiveUCProtocol. processFRIEND reads the
 * ACTION_COMMAND extra and branches on it, gathers that branch's extras, and in most branches
 * builds an action tag with the inherited joinWithTabs. When a request method returns false, the
 * matching onRecv callback is called at once with code 1004, or 1103 for a blank invite number, so
 * the listener sees a failure without a server reply. Two branches send their ids in chunks of 20,
 * and buddy refresh reads a cached value from PrefManager before it sends.
 */
package app.buddy2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

import app.async.StringUtil;
import app.contact.ContactUploadManager;
import app.favorite.FavoriteAction;
import app.log.AppLogger;
import app.log.LogConfig;
import app.net.BrariNorNetHandler;
import app.prefs.PrefManager;

public class FriendRequestHandler extends TabJoiner {
   /**
    * Network handler used for every request; it may be null, since setRecommendSearch and the
    * BUDDY_REFRESH branches check for that, though other branches of processFRIEND call it
    * directly.
    */
   public final BrariNorNetHandler protocol;
   /**
    * Receives the failure callbacks when a request method returns false; the ONE_ID_INQUIRY branch
    * reports through its mNoteChatListener instead.
    */
   public final ReceiveUCProtocol callback;
   /**
    * Used to read preferences for the buddy cache and the recommend-renew default, and passed to
    * ContactUploadManager for the phonebook refresh.
    */
   public final Context context;

   public FriendRequestHandler(Context context, BrariNorNetHandler protocol, ReceiveUCProtocol callback) {
      this.context = context;
      this.protocol = protocol;
      this.callback = callback;
   }

   /**
    * Turns a boolean into the one-letter flag the protocol fields use: true gives "Y" and false
    * gives "N".
    */
   public static String toFlag(boolean flag) {
      return flag ? "Y" : "N";
   }

   /**
    * Sends a one-column CPRF update that sets allow_recom to "Y" or "N". If protocol is null
    * nothing is sent and no callback fires, so the caller gets no failure report in that case.
    */
   public final void setRecommendSearch(String strAction, boolean isAllow) {
      final String COL_ALLOW_RECOM = "allow_recom";

      if (protocol != null) {
         // The column names and values are parallel arrays, so index 0 of each belongs together; a
         // false return reports 1004 with the same action tag and no data.
         if(!protocol.requestCPRF(strAction, new String[]{COL_ALLOW_RECOM}, new String[]{toFlag(isAllow)})) {
            callback.onRecvCPRF(1004,
                    strAction,
                    null);
         }
      }
   }

   /**
    * Builds the QBST payload and sends it with the last saved buddy cache value. The payload is
    * two empty leading fields, then the caller tag, then the auto-login flag if one was given.
    * protocol is used without a null check here, so callers must ensure it is set, as both
    * BUDDY_REFRESH branches do.
    */
   public final void requestBuddyRefresh(String by, String isAutoLogin) {
      String receiveData = null;

      // An empty or null caller tag is replaced, so the third payload field is never empty.
      if(TextUtils.isEmpty(by)) {
         by = "uc3_unknown";
      }
      // For example by "login" and isAutoLogin "Y" give joinWithTabs("", "", "login", "Y"), while
      // an empty isAutoLogin leaves the flag field out entirely rather than sending it empty.
      if(!TextUtils.isEmpty(isAutoLogin)) {
         receiveData = joinWithTabs("", "", by, isAutoLogin);
      } else {
         receiveData = joinWithTabs("", "", by);
      }
      String prevBuddyCache = null;
      // Only a positive cached value is sent; zero or a negative value leaves prevBuddyCache null.
      long buddyCache = PrefManager.getInstance()
                                   .getSavedBuddyCacheInfo(context);
      if (buddyCache > 0) {
         prevBuddyCache = String.valueOf(buddyCache);
      }
      if (LogConfig.LOG_ENABLE) {
         AppLogger.logErrorValues("QBST실행", "=================> requestQBST..receiveData=", receiveData);
         AppLogger.logInfo("QBST실행", "=================> requestQBST..by=", by, ", prevBuddyCache=", prevBuddyCache);
      }
      // The request result is ignored, so no failure callback exists on this path.
      protocol.requestQBST(receiveData, prevBuddyCache);
   }

   /**
    * Dispatches one friend command from the intent. Each branch reads its own extras, sends one
    * request or a series of requests, and on a false return calls the matching callback with 1004
    * and placeholder values (null, -1 or false). The action tag passed along is either
    * ACTION_RESPONSE_FRIENDS joined with the command and extra fields, the bare command string, or
    * empty, depending on the branch, and the same tag goes to the failure callback.
    */
   public void processFRIEND(Intent intent) {
      final String ACTION_RESPONSE_FRIENDS = "com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS";
      final String COMMAND_FRIENDS_REFRESHFRIENDS = "REFRESH_FRIENDS";
      final String COMMAND_FRIENDS_GET_PROFILE = "GET_PROFILE";
      final String COMMAND_FRIENDS_BUDDY_PROFILE = "GET_BUDDY_PROFILE";
      final String COMMAND_FRIENDS_ACCEPT_BUDDY = "ACCEPT_BUDDY";
      final String COMMAND_FRIENDS_REJECT_BUDDY = "REJECT_BUDDY";
      final String COMMAND_FRIENDS_REQUEST_BUDDY = "REQUEST_BUDDY";
      final String COMMAND_FRIENDS_DELETE_BUDDY = "DELETE_BUDDY";
      final String COMMAND_FRIENDS_DELETE_N_BLOCK_BUDDY = "DELETE_N_BLOCK_BUDDY";
      final String COMMAND_FRIENDS_BLOCK_BUDDY = "BLOCK_BUDDY";
      final String COMMAND_FRIENDS_UNBLOCK_BUDDY = "UNBLOCK_BUDDY";
      final String COMMAND_FRIENDS_BLOCK_BUDDY_LIST = "BLOCK_BUDDY_LIST";
      final String COMMAND_FRIENDS_HIDDEN_BUDDY_LIST = "HIDDEN_BUDDY_LIST";
      final String COMMAND_FRIENDS_GROUP_CREATE = "GROUP_CREATE";
      final String COMMAND_FRIENDS_GROUP_DELETE = "GROUP_DELETE";
      final String COMMAND_FRIENDS_GROUP_RENAME = "GROUP_RENAME";
      final String COMMAND_FRIENDS_GROUP_BUDDY_MOVE = "GROUP_BUDDY_MOVE";
      final String COMMAND_FRIENDS_GROUP_BUDDY_COPY = "GROUP_BUDDY_COPY";
      final String COMMAND_FRIENDS_GROUP_BUDDY_ERASE = "GROUP_BUDDY_ERASE";
      final String COMMAND_FRIENDS_SETTING_BUDDY_ALIAS = "SETTING_BUDDY_ALIAS";
      final String COMMAND_FRIENDS_RECOMMEND_FRIENDS = "RECOMMEND_FRIENDS";
      final String COMMAND_FRIENDS_BUDDY_INVITE_MESSAGE = "BUDDY_INVITE_MESSAGE";
      final String COMMAND_FRIENDS_SETTING_CHANGE_RECOMMEND_SEARCH = "SETTING_CHANGE_RECOMMEND_SEARCH";
      final String COMMAND_FRIENDS_SELECT_BUDDY_INFO = "SELECT_BUDDY_INFO";
      final String COMMAND_FRIENDS_BUDDY_REFRESH = "BUDDY_REFRESH";
      final String COMMAND_FRIENDS_BUDDY_REFRESH_BACKGROUND = "BUDDY_REFRESH_BACKGROUND";
      final String COMMAND_FRIENDS_CONTACT_BUDDY_ADD = "CONTACT_BUDDY_ADD";
      final String COMMAND_FRIENDS_INVITE = "INVITE";
      final String COMMAND_FRIENDS_CONTACT_BUDDY_STATUS = "CONTACT_BUDDY_STATUS";
      final String COMMAND_FRIENDS_ADD_BUDDY_USING_CMN = "ADD_BUDDY_USING_CMN";
      final String COMMAND_FRIENDS_GET_BUDDYS_WITH_ID = "GET_BUDDYS_WITH_ID";
      final String COMMAND_FRIENDS_REFRESH_RECOMMEND_WITH_PHONEBOOK = "REFRESH_RECOMMEND_WITH_PHONEBOOK";
      final String COMMAND_FRIENDS_SEARCH_BUDDY_UC = "SEARCH_BUDDY_UC";
      final String COMMAND_FRIENDS_BUDDY_FAVORITE_ADD = "BUDDY_FAVORITE_ADD";
      final String COMMAND_FRIENDS_BUDDY_FAVORITE_DEL = "BUDDY_FAVORITE_DEL";
      final String COMMAND_FRIENDS_ONE_ID_INQUIRY = "ONE_ID_INQUIRY";

      //return值统一为：1004
      final int RET_FRIENDS_REQUEST_UNKNOWN = 1004;

      String actionCommand = null;
      // The extra must be present: each branch calls equals on it, so a missing extra throws a
      // NullPointerException before any branch runs, and an unknown command falls through every
      // branch and does nothing.
      actionCommand = intent.getStringExtra("ACTION_COMMAND");

      // REFRESH_FRIENDS
      if (actionCommand.equals(COMMAND_FRIENDS_REFRESHFRIENDS)) {
         // Fetches the full friend list; the failure callback uses -1 for its two numeric fields.
         String strAction = joinWithTabs(ACTION_RESPONSE_FRIENDS, COMMAND_FRIENDS_REFRESHFRIENDS);

         if(!protocol.requestLSTA(strAction)) {
            callback.onRecvLSTA(RET_FRIENDS_REQUEST_UNKNOWN, strAction, null, -1, -1, null, null);
         }
      }
      // GET_PROFILE
      else if (actionCommand.equals(COMMAND_FRIENDS_GET_PROFILE)) {
         boolean isSelf = intent.getBooleanExtra("IsSelf", false);
         boolean isMask = intent.getBooleanExtra("IsMask", false);
         // Unlike the other two flags, IsCyhome defaults to true when the extra is absent.
         boolean isCyhome = intent.getBooleanExtra("IsCyhome", true);
         String[] cmnList = intent.getStringArrayExtra("CMN_LIST");
         String[] idList = intent.getStringArrayExtra("IDList");

         String strAction = joinWithTabs(ACTION_RESPONSE_FRIENDS, COMMAND_FRIENDS_GET_PROFILE);

         if (LogConfig.LOG_ENABLE) {AppLogger.logErrorValues("QBST실행", "=================> GET_PROFILE...self=", isSelf, "...", strAction);}

         // Both the CMN_LIST and IDList arrays may be null when the extras are missing; they are
         // passed through unchanged.
         if(!protocol.requestWGET_GET_PROFILE(strAction, isSelf, isMask, cmnList, idList, isCyhome)) {
            callback.onRecvWGET_GET_PROFILE(RET_FRIENDS_REQUEST_UNKNOWN, strAction, false, null, -1l, -1l);
         }
      }
      // GET_BUDDY_PROFILE
      else if (actionCommand.equals(COMMAND_FRIENDS_BUDDY_PROFILE)) {
         String cmn = intent.getStringExtra("CMN");
         String buddyId = intent.getStringExtra("ID");

         // This branch uses an empty action tag for both the request and the failure callback.
         if(!protocol.requestWGET_GET_BUDDY_PROFILE("", cmn, buddyId)) {
            callback.onRecvWGET_GET_BUDDY_PROFILE(RET_FRIENDS_REQUEST_UNKNOWN, "", null);
         }
      }
      // ACCEPT_BUDDY
      else if (actionCommand.equals(COMMAND_FRIENDS_ACCEPT_BUDDY)) {
         String strBuddyId = intent.getStringExtra("BuddyID");
         String strGroupId = intent.getStringExtra("GroupID");
         // The single id is wrapped in a list because onRecvCBDY takes a list of affected ids,
         // which holds here even for a one-buddy request.
         ArrayList<String> alist = new ArrayList<String>();

         alist.add(strBuddyId);
         // The group id is appended to the action tag, so the response can tell which group the
         // accepted buddy joins.
         String strAction = joinWithTabs(ACTION_RESPONSE_FRIENDS, COMMAND_FRIENDS_ACCEPT_BUDDY, strGroupId);

         if(!protocol.requestCBDY(strAction, 'A', strGroupId, strBuddyId, null)) {
            callback.onRecvCBDY(RET_FRIENDS_REQUEST_UNKNOWN, strAction, 'A', null, null, alist, null);
         }
      }
      // REJECT_BUDDY
      else if (actionCommand.equals(COMMAND_FRIENDS_REJECT_BUDDY)) {
         String strBuddyId = intent.getStringExtra("BuddyID");
         ArrayList<String> alist = new ArrayList<String>();
         alist.add(strBuddyId);

         // This branch passes the bare command string as the action tag, with no group id; 'J'
         // selects the reject operation.
         if(!protocol.requestCBDY(actionCommand, 'J', null, strBuddyId, null)) {
            callback.onRecvCBDY(RET_FRIENDS_REQUEST_UNKNOWN, actionCommand, 'J', null, null, alist, null);
         }
      }
      // REQUEST_BUDDY
      else if (actionCommand.equals(COMMAND_FRIENDS_REQUEST_BUDDY)) {
         String buddyId = intent.getStringExtra("BuddyID");
         String groupId = intent.getStringExtra("GroupID");
         String message = intent.getStringExtra("Message");
         ArrayList<String> buffer = new ArrayList<String>();
         buffer.add(buddyId);

         String strAction = joinWithTabs(ACTION_RESPONSE_FRIENDS, COMMAND_FRIENDS_REQUEST_BUDDY, groupId);

         if(!protocol.requestCBDY(strAction, 'R', groupId, buddyId, message)) {
            callback.onRecvCBDY(RET_FRIENDS_REQUEST_UNKNOWN, strAction, 'R', null, null, buffer, null);
         }
      }
      // DELETE_BUDDY
      else if (actionCommand.equals(COMMAND_FRIENDS_DELETE_BUDDY)) {
         // IDList is passed as a whole list to requestCBDY and reused as the callback's id list;
         // it is null if the extra is absent.
         ArrayList<String> bufferList = intent.getStringArrayListExtra("IDList");

         if(!protocol.requestCBDY(actionCommand, 'D', null, bufferList, null)) {
            callback.onRecvCBDY(RET_FRIENDS_REQUEST_UNKNOWN, actionCommand, 'D', null, null, bufferList, null);
         }
      }
      // DELETE_N_BLOCK_BUDDY
      else if (actionCommand.equals(COMMAND_FRIENDS_DELETE_N_BLOCK_BUDDY)) {
         String strBuddyId = intent.getStringExtra("BuddyID");
         ArrayList<String> alist = new ArrayList<String>();
         alist.add(strBuddyId);

         if(!protocol.requestCBDY(actionCommand, 'K', null, strBuddyId, null)) {
            callback.onRecvCBDY(RET_FRIENDS_REQUEST_UNKNOWN, actionCommand, 'K', null, null, alist, null);
         }
      }
      // BLOCK_BUDDY
      else if (actionCommand.equals(COMMAND_FRIENDS_BLOCK_BUDDY)) {
         String[] bliPush = intent.getStringArrayExtra("BuddyList");
         ArrayList<String> buffer = null;
         // Ids are joined with single spaces, so ["a", "b"] becomes "a b" after the trailing space
         // is cut.
         StringBuffer blistSession = new StringBuffer();// 버디아이드들은 공백으로 구분한다.

         if (bliPush != null) {
            buffer = new ArrayList<String>(Arrays.asList(bliPush));
         }

         if (buffer != null) {
            for (String element : buffer) {
               blistSession.append(element).append(" ");// 버딧아이드를 덧붙이고 구분자로 space 덧붙임.
            }

            // Removes the trailing space added after the last id; the length check guards the case
            // where the array was empty.
            if (blistSession.length() > 0) {
               blistSession.setLength(blistSession.length() - 1);
            }
         }

         // With a null or empty BuddyList nothing is sent and no callback fires.
         if (blistSession.length() > 0) {
            String buddyIds = blistSession.toString();

            if(!protocol.requestCBDY(actionCommand, 'B', null, buddyIds, null)) {
               callback.onRecvCBDY(RET_FRIENDS_REQUEST_UNKNOWN, actionCommand, 'B', null, null, buffer, null);
            }
         }
      }
      // UNBLOCK_BUDDY
      else if (actionCommand.equals(COMMAND_FRIENDS_UNBLOCK_BUDDY)) {
         boolean isRefresh = intent.getBooleanExtra("IsRefresh", false);
         String[] bliPush = intent.getStringArrayExtra("BuddyList");
         ArrayList<String> buffer = null;
         StringBuffer blistSession = new StringBuffer();// 버디아이드들은 공백으로 구분한다.

         if (bliPush != null) {
            buffer = new ArrayList<String>(Arrays.asList(bliPush));
         }

         if (buffer != null) {
            for (String element : buffer) {
               blistSession.append(element).append(" ");// 버딧아이드를 덧붙이고 구분자로 space 덧붙임.
            }

            if (blistSession.length() > 0) {
               blistSession.setLength(blistSession.length() - 1);
            }
         }

         // The tag carries "-1" and the refresh flag, for example "-1" then "Y" when IsRefresh is
         // true, so the response handler knows whether to refresh afterwards.
         String strAction = joinWithTabs(ACTION_RESPONSE_FRIENDS, COMMAND_FRIENDS_UNBLOCK_BUDDY, "-1", (isRefresh ? "Y" : "N"));

         if (blistSession.length() > 0) {
            String buddyIds = blistSession.toString();

            if(!protocol.requestCBDY(strAction, 'U', null, buddyIds, null)) {
               callback.onRecvCBDY(RET_FRIENDS_REQUEST_UNKNOWN, strAction, 'U', null, null, buffer, null);
            }
         }
      }
      // BLOCK_BUDDY_LIST
      else if (actionCommand.equals(COMMAND_FRIENDS_BLOCK_BUDDY_LIST)) {
         String cmn = intent.getStringExtra("CMN");
         // The CMN extra is read but not passed on; the request is tagged with the bare command.
         if(!protocol.requestQBBL(COMMAND_FRIENDS_BLOCK_BUDDY_LIST)) {
            callback.onRecvQBBL(RET_FRIENDS_REQUEST_UNKNOWN, COMMAND_FRIENDS_BLOCK_BUDDY_LIST, null);
         }
      }
      // HIDDEN_BUDDY_LIST
      else if (actionCommand.equals(COMMAND_FRIENDS_HIDDEN_BUDDY_LIST)) {
         String cmn = intent.getStringExtra("CMN");
         if(!protocol.requestQBHL(COMMAND_FRIENDS_HIDDEN_BUDDY_LIST)) {
            callback.onRecvQBHL(RET_FRIENDS_REQUEST_UNKNOWN, COMMAND_FRIENDS_HIDDEN_BUDDY_LIST, null);
         }
      }
      // GROUP_CREATE
      else if (actionCommand.equals(COMMAND_FRIENDS_GROUP_CREATE)) {
         String strGroupName = intent.getStringExtra("Name");

         // The group operations share requestCGRP and differ in the letter: C create, D delete, R
         // rename, M move, P copy, E erase. Create passes "0" as the group id, since no id exists
         // yet.
         if(!protocol.requestCGRP(COMMAND_FRIENDS_GROUP_CREATE, "C", "0", strGroupName)) {
            callback.onRecvCGRP(RET_FRIENDS_REQUEST_UNKNOWN, COMMAND_FRIENDS_GROUP_CREATE, "C", null, null, null, null, null);
         }
      }
      // GROUP_DELETE
      else if (actionCommand.equals(COMMAND_FRIENDS_GROUP_DELETE)) {
         String strGroupId = intent.getStringExtra("GroupID");

         // The failure callback repeats the group id so the listener can tell which deletion
         // failed.
         if(!protocol.requestCGRP(COMMAND_FRIENDS_GROUP_DELETE, "D", strGroupId)) {
            callback.onRecvCGRP(RET_FRIENDS_REQUEST_UNKNOWN, COMMAND_FRIENDS_GROUP_DELETE, "D", null, strGroupId, null, null, null);
         }
      }
      // GROUP_RENAME
      else if (actionCommand.equals(COMMAND_FRIENDS_GROUP_RENAME)) {
         String strGroupId = intent.getStringExtra("GroupID");
         String strGroupName = intent.getStringExtra("Name");

         if(!protocol.requestCGRP(COMMAND_FRIENDS_GROUP_RENAME, "R", strGroupId, strGroupName)) {
            callback.onRecvCGRP(RET_FRIENDS_REQUEST_UNKNOWN, COMMAND_FRIENDS_GROUP_RENAME, "R", null, strGroupId, null, null, null);
         }
      }
      // GROUP_BUDDY_MOVE
      else if (actionCommand.equals(COMMAND_FRIENDS_GROUP_BUDDY_MOVE)) {
         String strGroupId = intent.getStringExtra("GroupID");
         String fromId = intent.getStringExtra("FromGroupID");
         ArrayList<String> alist = intent.getStringArrayListExtra("IDList");

         // Move sends the target group, the source group and the ids; the callback lists the
         // source group before the target, which is the reverse of the request's order.
         if(!protocol.requestCGRP(COMMAND_FRIENDS_GROUP_BUDDY_MOVE, "M", strGroupId, null, fromId, alist)) {
            callback.onRecvCGRP(RET_FRIENDS_REQUEST_UNKNOWN, COMMAND_FRIENDS_GROUP_BUDDY_MOVE, "M", fromId, strGroupId, null, alist, null);
         }
      }
      // GROUP_BUDDY_COPY
      else if (actionCommand.equals(COMMAND_FRIENDS_GROUP_BUDDY_COPY)) {
         String strGroupId = intent.getStringExtra("GroupID");
         String fromId = intent.getStringExtra("FromGroupID");
         ArrayList<String> alist = intent.getStringArrayListExtra("IDList");

         // Copy uses the same arguments as move with the letter "P".
         if(!protocol.requestCGRP(COMMAND_FRIENDS_GROUP_BUDDY_COPY, "P", strGroupId, null, fromId, alist)) {
            callback.onRecvCGRP(RET_FRIENDS_REQUEST_UNKNOWN, COMMAND_FRIENDS_GROUP_BUDDY_COPY, "P", fromId, strGroupId, null, alist, null);
         }
      }
      // GROUP_BUDDY_ERASE
      else if (actionCommand.equals(COMMAND_FRIENDS_GROUP_BUDDY_ERASE)) {
         String strGroupId = intent.getStringExtra("GroupID");
         ArrayList<String> alist = intent.getStringArrayListExtra("IDList");

         if(!protocol.requestCGRP(COMMAND_FRIENDS_GROUP_BUDDY_ERASE, "E", strGroupId, null, null, alist)) {
            callback.onRecvCGRP(RET_FRIENDS_REQUEST_UNKNOWN, COMMAND_FRIENDS_GROUP_BUDDY_ERASE, "E", null, strGroupId, null, alist, null);
         }
      }
      // SETTING_BUDDY_ALIAS (CBCT)
      else if (actionCommand.equals(COMMAND_FRIENDS_SETTING_BUDDY_ALIAS)) {
         String strBuddyId = intent.getStringExtra("ID");
         String strAliasName = intent.getStringExtra("Alias");

         if(!protocol.requestCBCT(COMMAND_FRIENDS_SETTING_BUDDY_ALIAS, strBuddyId, strAliasName)) {
            callback.onRecvCBCT(RET_FRIENDS_REQUEST_UNKNOWN, COMMAND_FRIENDS_SETTING_BUDDY_ALIAS);
         }
      }
      // RECOMMEND_FRIENDS
      else if (actionCommand.equals(COMMAND_FRIENDS_RECOMMEND_FRIENDS)) {
         String cmn = null;
         String[] conditions = null;
         int count = 0;
         String by = null;
         boolean bIsRenew = false;
         boolean bIsRead = false;
         boolean bExpand = false;

         cmn = intent.getStringExtra("CMN");
         conditions = intent.getStringArrayExtra("CONDITION");
         // Asks for 300 recommendations when COUNT is absent.
         count = intent.getIntExtra("COUNT", 300);
         by = intent.getStringExtra("by");
         // The renew flag defaults to the value stored in preferences, so an intent without
         // IsRenew follows the saved setting.
         bIsRenew = intent.getBooleanExtra("IsRenew", PrefManager.getInstance().isRecommendRenew(context));
         bIsRead = intent.getBooleanExtra("IsRead", false);
         // Expand mode is set only when CONDITION is exactly one element equal to "E"; ["E", "X"]
         // or a null array leave it off.
         if (conditions != null && conditions.length == 1 && "E".equals(conditions[0])) {
            bExpand = true;
         }

         if (LogConfig.LOG_ENABLE) {AppLogger.logInfo("추천친구", "RECOMMEND...isRenew=", bIsRenew);}

         // Both flags go into the action tag, for example renew true and expand false give the
         // command followed by "Y" and "N".
         String strAction = joinWithTabs(ACTION_RESPONSE_FRIENDS, COMMAND_FRIENDS_RECOMMEND_FRIENDS, (bIsRenew ? "Y" : "N"), (bExpand ? "Y" : "N"));

         if (LogConfig.LOG_ENABLE) {
            AppLogger.logErrorValues("QBST실행", "=================> RECOMMEND...isRenew=",bIsRenew, ", isRead=", bIsRead, ", count=", count, ", by=", by);
         }
         if(!protocol.requestWGET_RECOMMEND(strAction, cmn, conditions, bIsRenew, bIsRead, count, by)) {
            callback.onRecvWGET_RECOMMEND(RET_FRIENDS_REQUEST_UNKNOWN, strAction, -1, -1, -1, -1, -1, null, null);
         }
      }
      // BUDDY_INVITE_MESSAGE
      else if (actionCommand.equals(COMMAND_FRIENDS_BUDDY_INVITE_MESSAGE)) {
         String cmn = intent.getStringExtra("CMN");

         String strAction = joinWithTabs(ACTION_RESPONSE_FRIENDS, COMMAND_FRIENDS_BUDDY_INVITE_MESSAGE, cmn);

         if(!protocol.requestWGET_BUDDY_INVT_MSG(strAction)) {
            callback.onRecvWGET_BUDDY_INVT_MSG(RET_FRIENDS_REQUEST_UNKNOWN,  strAction, null);
         }
      }
      // SETTING_CHANGE_RECOMMEND_SEARCH
      else if (actionCommand.equals(COMMAND_FRIENDS_SETTING_CHANGE_RECOMMEND_SEARCH)) {
         boolean isAllow = intent.getBooleanExtra("IsAllow", false);

         String strAction = joinWithTabs(ACTION_RESPONSE_FRIENDS, COMMAND_FRIENDS_SETTING_CHANGE_RECOMMEND_SEARCH);
         // setRecommendSearch checks protocol for null and reports failures itself.
         setRecommendSearch(strAction, isAllow);
      }
      else if (actionCommand.equals(COMMAND_FRIENDS_SELECT_BUDDY_INFO)) {
         String[] bliPush = intent.getStringArrayExtra("BuddyList");
         // 20개씩 나누어서 QBDY를 요청한다.
         ArrayList<String> buddys = new ArrayList<String>(Arrays.asList(bliPush));
         if (buddys.size() > 0) {
            int size = buddys.size();
            int count = 0;
            // Sends QBDY in chunks of 20: 45 ids give chunks [0,20), [20,40) and [40,45), the last
            // one holding 5.
            while (count < size) {
               int end = Math.min(count + 20, size);
               String[] sarray = new String[end - count];
               System.arraycopy(buddys.toArray(), count, sarray, 0, sarray.length);

               // Each chunk goes with an empty tag and its result is ignored, so a failed chunk
               // produces no callback.
               protocol.requestQBDY("", false, sarray);
               count += 20;
            }
         }
      }
      // BUDDY_REFRESH
      else if (actionCommand.equals(COMMAND_FRIENDS_BUDDY_REFRESH)) {
         String who = intent.getStringExtra("by");
         // A null caller becomes "" here, and requestBuddyRefresh then replaces it with its
         // default tag.
         if(who == null) who = "";
         if (protocol != null) {
            // The empty auto-login argument selects the three-field payload.
            requestBuddyRefresh(who, "");
         }
      }
      // BUDDY_REFRESH_BACKGROUND
      else if (actionCommand.equals(COMMAND_FRIENDS_BUDDY_REFRESH_BACKGROUND)) {
         String who = intent.getStringExtra("by");
         if(who == null) who = "";
         // IS_AUTO_LOGIN defaults to true, so a background refresh without the extra sends "Y".
         boolean isAutoLogin = intent.getBooleanExtra("IS_AUTO_LOGIN", true);
         if (protocol != null) {
            requestBuddyRefresh(who, (isAutoLogin ? "Y" : "N"));
         }
      }
      // CONTACT_BUDDY_ADD
      else if (actionCommand.equals(COMMAND_FRIENDS_CONTACT_BUDDY_ADD)) {
         ArrayList<String> alist = intent.getStringArrayListExtra("vCardList");

         if (alist != null && alist.size() > 0) {
            int cTotal = alist.size();
            // This is the number of chunks, rounded up: 45 cards give 2 + 1 = 3.
            int count = ((cTotal / 20) + (cTotal % 20 > 0 ? 1 : 0));// 전체 요청 횟수
            int start = 0;
            int end = 0;
            String[] sarray = null;
            int i = 1;

            while (start < cTotal) {
               end = Math.min(start + 20, cTotal);
               sarray = new String[end - start];
               System.arraycopy(alist.toArray(), start, sarray, 0, sarray.length);

               // Each chunk sends its 1-based index, its size and whether it is the last, so 45
               // cards send (1, 20, false), (2, 20, false) and (3, 5, true). Return values are
               // ignored, and an empty or null list sends nothing.
               protocol.requestWGET_CONTACT_BUDDY_ADD(actionCommand, i, sarray.length, count == i, sarray);
               i++;
               start += 20;// start the next
            }
         }
      }
      // INVITE
      else if (actionCommand.equals(COMMAND_FRIENDS_INVITE)) {
         final String PHONE_NUMBER = intent.getStringExtra("PHONE_NUMBER");
         final String ID = intent.getStringExtra("ID");
         final String[] PHONE_NUMBER_LIST = intent.getStringArrayExtra("PHONE_NUMBER_LIST");
         final String[] ID_LIST = intent.getStringArrayExtra("IDList");

         // A blank phone number is rejected with code 1103 before any request is made.
         if (StringUtil.isNullOrBlank(PHONE_NUMBER)) {
            callback.onRecvWGET_UC_INVITE(1103, actionCommand, -1, null, -1, null);
         } else {
            if(!protocol.requestWGET_UC_INVITE(actionCommand, PHONE_NUMBER, ID, PHONE_NUMBER_LIST, ID_LIST)) {
               callback.onRecvWGET_UC_INVITE(RET_FRIENDS_REQUEST_UNKNOWN, actionCommand, -1, null, -1, null);
            }
         }
      }
      // CONTACT_BUDDY_STATUS
      else if (actionCommand.equals(COMMAND_FRIENDS_CONTACT_BUDDY_STATUS)) {
         String[] cmnList = intent.getStringArrayExtra("CMN_LIST");
         String[] idList = intent.getStringArrayExtra("IDList");
         String currentStatus = intent.getStringExtra("CURRENT_STATUS");
         String status = intent.getStringExtra("Status");
         if(!protocol.requestWGET_CBUDDY_STATUS(actionCommand, cmnList, idList, currentStatus, status)) {
            callback.onRecvWGET_CBUDDY_STATUS(RET_FRIENDS_REQUEST_UNKNOWN, actionCommand, currentStatus, status, -1, -1, null);
         }
      }
      // ADD_BUDDY_USING_CMN
      else if (actionCommand.equals(COMMAND_FRIENDS_ADD_BUDDY_USING_CMN)) {
         String[] cmnList = intent.getStringArrayExtra("CMN_LIST");
         String groupId = intent.getStringExtra("GroupID");
         String message = intent.getStringExtra("Message");

         // The CMN list, group and message are passed unchanged; the action tag holds only the
         // command.
         String strAction = joinWithTabs(ACTION_RESPONSE_FRIENDS, COMMAND_FRIENDS_ADD_BUDDY_USING_CMN);

         if(!protocol.requestWGET_ADD_BUDDY_USING_CMN(strAction, cmnList, groupId, message)) {
            callback.onRecvWGET_ADD_BUDDY_USING_CMN(RET_FRIENDS_REQUEST_UNKNOWN, strAction, null);
         }
      }
      // GET_BUDDYS_WITH_ID
      else if (actionCommand.equals(COMMAND_FRIENDS_GET_BUDDYS_WITH_ID)) {
         String id = intent.getStringExtra("LOGIN_ID");
         String pw = intent.getStringExtra("LOGIN_PASSWORD");

         // The login id goes into the action tag, while the password is passed only to the
         // request.
         String strAction = joinWithTabs(ACTION_RESPONSE_FRIENDS, COMMAND_FRIENDS_GET_BUDDYS_WITH_ID, id);

         if(!protocol.requestWGET_GET_BUDDYS_WITH_ID(strAction, id, pw)) {
            callback.onRecvWGET_GET_BUDDYS_WITH_ID(RET_FRIENDS_REQUEST_UNKNOWN, strAction, null);
         }
      }
      // SEARCH_BUDDY_UC
      else if (actionCommand.equals(COMMAND_FRIENDS_SEARCH_BUDDY_UC)) {
         String type = intent.getStringExtra("keyType");
         String key = intent.getStringExtra("keyword");

         String strAction = joinWithTabs(ACTION_RESPONSE_FRIENDS, COMMAND_FRIENDS_SEARCH_BUDDY_UC);

         if(!protocol.requestWGET_SEARCH_BUDDY_UC(strAction, type, key)) {
            callback.onRecvWGET_SEARCH_BUDDY_UC(RET_FRIENDS_REQUEST_UNKNOWN, strAction, null);
         }
      }
      // REFRESH_RECOMMEND_WITH_PHONEBOOK
      else if (actionCommand.equals(COMMAND_FRIENDS_REFRESH_RECOMMEND_WITH_PHONEBOOK)) {
         // The work is handed to ContactUploadManager with the response action and command; no
         // request is made here and no failure callback exists for this branch.
         ContactUploadManager.getInstance().startForAction(context,
               ACTION_RESPONSE_FRIENDS, COMMAND_FRIENDS_REFRESH_RECOMMEND_WITH_PHONEBOOK, true);
      }
      // BUDDY_FAVORITE_ADD
      else if (actionCommand.equals(COMMAND_FRIENDS_BUDDY_FAVORITE_ADD)) {
         String buddyId = intent.getStringExtra("BuddyID");
         String strAction = joinWithTabs(ACTION_RESPONSE_FRIENDS, COMMAND_FRIENDS_BUDDY_FAVORITE_ADD);

         // Add and delete differ only in the FavoriteAction value; the failure callback repeats
         // the buddy id.
         if(!protocol.requestFUPT(strAction, FavoriteAction.ADD, buddyId)) {
            callback.onRecvFUPT(RET_FRIENDS_REQUEST_UNKNOWN, strAction, FavoriteAction.ADD, buddyId);
         }
      }
      // BUDDY_FAVORITE_DEL
      else if (actionCommand.equals(COMMAND_FRIENDS_BUDDY_FAVORITE_DEL)) {
         String buddyId = intent.getStringExtra("BuddyID");
         String strAction = joinWithTabs(ACTION_RESPONSE_FRIENDS, COMMAND_FRIENDS_BUDDY_FAVORITE_DEL);

         if(!protocol.requestFUPT(strAction, FavoriteAction.DEL, buddyId)) {
            callback.onRecvFUPT(RET_FRIENDS_REQUEST_UNKNOWN, strAction, FavoriteAction.DEL, buddyId);
         }
      }
      // ONE_ID_INQUIRY
      else if (actionCommand.equals(COMMAND_FRIENDS_ONE_ID_INQUIRY)) {
         String senderCmn = intent.getStringExtra("CMN");
         String[] sarrayCmnId = intent.getStringArrayExtra("BuddyCMNList");
         String[] sarrayId = intent.getStringArrayExtra("BuddyIDList");

         // CMN 목록과 ID 목록의 크기가 같을 때만 요청한다.
         if (sarrayCmnId != null && sarrayId != null && sarrayCmnId.length == sarrayId.length) {
            // Each index pairs one CMN with one id, as a two-element array of CMN then id.
            final int iLen = sarrayCmnId.length;
            ArrayList<String[]> aStr = new ArrayList<String[]>();

            for (int i = 0; i < iLen; i++) {
               // For example CMN ["c1", "c2"] and ids ["i1", "i2"] become [["c1", "i1"], ["c2",
               // "i2"]].
               aStr.add(new String[] { sarrayCmnId[i], sarrayId[i] });
            }

            String strAction = joinWithTabs(ACTION_RESPONSE_FRIENDS, COMMAND_FRIENDS_ONE_ID_INQUIRY);

            if(!protocol.requestWGET_GET_CLOSED_INFO(strAction, senderCmn, aStr)) {
               // This failure is reported through the mNoteChatListener member of callback rather
               // than through callback itself.
               callback.mNoteChatListener.onRecvWGET_GET_CLOSED_INFO(RET_FRIENDS_REQUEST_UNKNOWN, strAction, null);
            }
         } else {
            // A null array or unequal lengths are only logged; no request is made and no callback
            // fires.
            AppLogger.logDebug("RequestUCProtocol.processFriendsAction", "Param error!!");
         }
      }
   }

}
