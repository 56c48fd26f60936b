/*
 * Builds and starts Android intents for the messaging screens: message lists, sharing, buddy
 * selection and vote web views. Most message-list entry points go through startMsgListActivity. It
 * appends the logged-in user to the buddy list when needed, then calls createMsgListIntent, which
 * resolves an empty room id from the buddy list through MsgUtil.getRoomData before
 * MsgListIntentParams packs the bundle. The search, mention, self-room-with-file and room-data
 * paths call createMsgListIntent directly and add their own extras. Every method is static and the
 * class keeps no fields, but buddy lists passed in can be changed in place.
 */
package app.message;

import app.msg.ui.MsgListIntentParams;
import app.prefs.LoginUtils;
import app.stat.StatHelper;
import app.util3.AndroidUtil;
import app.bridge.BridgeUrls;
import app.log.AppLogger;
import app.log.LogConfig;
import app.intent.IntentFactory;
import app.web.UserAgentUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.net.scov.SCOVInfoContent;
import com.drabenia.android.brarinor.uc3.buddy.BuddySelectActivity;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.msg.data.BaseRoomData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgInfoData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;
import com.drabenia.android.brarinor.uc3.share.ShareActivity;
import com.drabenia.android.brarinor.uc3.share.data.ShareData;
import com.drabenia.android.brarinor.uc3.tree.EllaVioInviteSelectActivity;
import com.drabenia.android.brarinor.uc3.web.VoteWebViewActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class MsgListLauncher {

    /**
     * Appends a BaseBuddy that carries only the logged-in user's CMN, with a null id and name. The
     * self-room paths call it twice, which gives a two-entry list of the same user.
     */
    public static void addSelfBuddy(Context context, ArrayList buddyList) {
        buddyList.add(new BaseBuddy(null, LoginUtils.getBrariNorUser(context).mCMN, null));
    }

    /**
     * When roomId is null or empty, MsgUtil.getRoomData is asked for a room matching the buddy
     * list and secret flag, and its id is used. If none is found, the original empty or null id is
     * passed on with the buddy list. Example: roomId "" with buddies [A, self] and an existing
     * room "R7" yields an intent for "R7". mode, searchText and lineSeq pass through unchanged.
     */
    public static Intent createMsgListIntent(
            Context context,
            String roomId,
            boolean isSecret,
            ArrayList buddyList,
            String searchText,
            long lineSeq,
            String mode,
            String by) {
        BaseRoomData roomData;
        String roomId1 = roomId;
        if (TextUtils.isEmpty(roomId)
                && (roomData = MsgUtil.getRoomData(context, buddyList, isSecret)) != null) {
            roomId1 = roomData.mRoomIDText;
        }
        return new MsgListIntentParams().setMsgBundle(context, by, roomId1, buddyList, mode, searchText, lineSeq);
    }


    public static void startMsgListActivity(
            Context context,
            String roomId,
            boolean isSecret,
            ArrayList buddyList,
            ArrayList inviteBuddyList,
            ShareData shareMsgData,
            int fileType,
            String by
    ) {
        // With neither a buddy list nor a room id there is nothing to open, so nothing is started.
        if (buddyList == null && roomId == null) {
            return;
        }
        // The logged-in user is added unless already among several buddies; a single buddy always gets it
        if (buddyList != null) {
            boolean addSelf = true;
            if (buddyList.size() != 1) {
                Iterator it = buddyList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Buddy buddy = (Buddy) it.next();
                    // The login CMN is compared on each pass, and one match is enough to skip the
                    // append.
                    if (LoginUtils.getBrariNorUser(context).mCMN.equals(buddy.cmn)) {
                        addSelf = false;
                        break;
                    }
                }
            } else {
                LoginUtils.getBrariNorUser(context).mCMN.equals(((Buddy) buddyList.get(0)).cmn);
            }
            // The list is changed in place, so the caller's list also gains the self entry. For
            // example, [A, B] becomes [A, B, self], while [self, A, B] stays as it is.
            if (addSelf) {
                buddyList.add(new Buddy(new BaseBuddy(null, LoginUtils.getBrariNorUser(context).mCMN, null)));
            }
        }

        // searchText is empty and lineSeq is 0, so the list opens at its normal position. When
        // roomId is empty, the room lookup sees the buddy list after any self entry was appended.
        Intent intent = createMsgListIntent(
                context,
                roomId,
                isSecret,
                buddyList,
                "",
                0L,
                null,
                by);
        if (shareMsgData != null) {
            intent.putExtra("ShareMsgData", shareMsgData);
        }
        intent.putExtra("IsSecretRoom", isSecret);
        intent.putExtra("InvtBuddyList", inviteBuddyList);
        // Intent.FLAG_ACTIVITY_SINGLE_TOP is added only when opened from the more
        // menu with a valid room id, so a message list already on top is reused instead of
        // stacked.
        if ("moreMenu".equals(by) && MsgUtil.isValidRoomId(roomId)) {
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        intent.putExtra("FileType", fileType);
        intent.putExtra("by", by);
        context.startActivity(intent);
    }

    public static void gotoBuddyAddDel(Context context) {
        Intent intent = new Intent(context, BuddySelectActivity.class);
        // Intent.FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the
        // screen.
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
        // EDIT_TYPE is stored as a byte extra, so the receiving screen has to read it with a byte
        // getter to get the value.
        intent.putExtra("EDIT_TYPE", (byte) 3);
        context.startActivity(intent);
    }

    /**
     * Builds the same intent as gotoEllaVioMemberInvt, which takes the tree id from an EllaVioInfo
     * instead.
     */
    public static void gotoBuddyAddDelByInvt(Context context, String treeId) {
        Intent intent = new Intent(context, EllaVioInviteSelectActivity.class);
        intent.putExtra("INVITE_TREE_ID", treeId);
        context.startActivity(intent);
    }


    /**
     * The file is wrapped in a ShareData whose type matches the intent type and sent to
     * ShareActivity tagged with MessageType MSG.
     */
    public static void gotoBuddyListEditFile(Context context, MsgFileData shareFileData, boolean isBundleImage) {
        ShareData shareMsgData = new ShareData("text/x-brarinor-file");
        shareMsgData.shareFileData = shareFileData;
        Intent intent = new Intent(context, ShareActivity.class);
        intent.setType("text/x-brarinor-file");
        intent.putExtra("ShareMsgData", shareMsgData);
        intent.putExtra("MessageType", "MSG");
        intent.putExtra("IsBundleImage", isBundleImage);
        context.startActivity(intent);
    }

    public static void gotoBuddyListEditInfo(Context context, MsgInfoData msgInfoData) {
        SCOVInfoContent sCOVInfoContent = new SCOVInfoContent();
        sCOVInfoContent.addMsgInfoData(msgInfoData);
        Intent intent = new Intent(context, ShareActivity.class);
        intent.setType("text/x-brarinor-info");
        // If getContentStr throws, the error is dropped and ShareActivity still starts, just
        // without the text extra.
        try {
            intent.putExtra("android.intent.extra.TEXT", sCOVInfoContent.getContentStr());
        } catch (Exception e) {
        }
        context.startActivity(intent);
    }


    public static void gotoBuddyListEditText(Context context, String text) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.setType("text/x-brarinor-text");
        intent.putExtra("android.intent.extra.TEXT", text);
        context.startActivity(intent);
    }

    public static void gotoGroupMsgList(Context context, boolean isSecret, ArrayList<Buddy> buddyList) {
        // A null or empty list opens nothing. A non-empty list may gain the logged-in user inside
        // startMsgListActivity, and the caller sees that change.
        if (buddyList != null && buddyList.size() > 0) {
            startMsgListActivity(context, null, isSecret, buddyList, null, null, 1, null);
        }
    }

    /**
     * Returns false without starting anything when MsgRoomManager does not know the room.
     * Otherwise it opens the room at lineSeq in mention mode with no buddy list, relying on the
     * non-empty room id.
     */
    public static boolean gotoMentionMsgList(Context context, String roomId, long lineSeq) {
        MsgRoomData currentRoom = MsgRoomManager.getInstance(context).getRoomInfo(roomId);

        if (currentRoom == null) {
            return false;
        }

        context.startActivity(createMsgListIntent(
                context, roomId, false, null, "", lineSeq, "mention", null));
        return true;
    }

    /**
     * Passes straight through to startMsgListActivity, so the same self-append and single-top
     * rules apply.
     */
    public static void gotoMsgList(Context context, String roomId, boolean isSecretRoom
            , ArrayList<Buddy> buddyList, ArrayList<Buddy> inviteBuddyList, ShareData shareMsgData
            , int fileType, String by) {
        startMsgListActivity(context, roomId, isSecretRoom, buddyList, inviteBuddyList, shareMsgData, fileType, by);
    }

    /**
     * The list holds the logged-in user twice, the same shape that gotoMySelfMsgList(Context,
     * String) passes to MsgUtil.getRoomData. Because the room id is null, createMsgListIntent
     * looks the room up from this list.
     */
    public static void gotoMySelfMsgList(Context context) {
        ArrayList buddyList = new ArrayList();
        addSelfBuddy(context, buddyList);
        addSelfBuddy(context, buddyList);
        context.startActivity(createMsgListIntent(
                context, null, false, buddyList, "", 0L, null, null));
    }

    public static boolean gotoSearchMsgList(Context context, MsgRoomData msgRoomData, String searchText, String mode
    ) {
        // A missing room or an empty room id returns false before any stat is sent.
        if (msgRoomData == null || TextUtils.isEmpty(msgRoomData.mRoomIDText)) {
            return false;
        }
        String roomID = msgRoomData.mRoomIDText;
        long lineSeq = msgRoomData.getLineSeq();
        boolean isSystemNotiRoom = MsgUtil.isSystemNotiRoom(msgRoomData.mRoomIDText);
        MsgRoomData currentRoom = MsgRoomManager.getInstance(context).getRoomInfo(msgRoomData.mRoomIDText);
        // A room unknown locally, and not a system notice room, is opened by its joiners instead.
        // Clearing roomID makes createMsgListIntent look the room up from the joiner list, and
        // lineSeq 0 drops the saved position.
        if (!isSystemNotiRoom && currentRoom == null) {
            roomID = "";
            lineSeq = 0;
        }
        StatHelper.sendStat(context, "/room/from_message_tab");

        Intent intent = createMsgListIntent(
                context,
                roomID,
                false,
                msgRoomData.getRoomJoinerList(context),
                searchText,
                lineSeq,
                mode,
                null
        );
        context.startActivity(intent);
        return true;
    }


    public static void gotoSecretMsgList(Context context, ArrayList<Buddy> list, String by) {
        // A null or empty list becomes the logged-in user alone. startMsgListActivity then appends
        // the user again, because a one-entry list always gets the self entry, so the secret room
        // opens with [self, self]. A non-empty list is modified in place.
        ArrayList buddyList = list == null ? new ArrayList() : list;
        if (buddyList.size() == 0) {
            buddyList.add(new Buddy(LoginUtils.getBrariNorUser(context)));
        }
        startMsgListActivity(context, null, true, buddyList, null, null, 0, by);
    }

    /**
     * Same pass-through as gotoMsgList, with the joiner list given as the buddy list.
     */
    public static void gotoShareMsgList(Context context, String roomId, boolean isSecretRoom
            , ArrayList<Buddy> joinerList,
                                        ArrayList<Buddy> inviteBuddyList, ShareData shareMsgData, int fileType, String by) {
        startMsgListActivity(context, roomId, isSecretRoom, joinerList, inviteBuddyList, shareMsgData, fileType, by);
    }

    /**
     * Uses the same one-entry self list as gotoSecretMsgList, so it ends up as [self, self].
     * fileType -1 and an empty by keep the single-top flag off.
     */
    public static void gotoShareMsgMySelfRoom(Context context, String shareText) {
        Buddy buddy = new Buddy(LoginUtils.getBrariNorUser(context));
        ArrayList buddyList = new ArrayList();
        buddyList.add(buddy);
        ShareData shareMsgData = new ShareData("text/x-brarinor-text");
        shareMsgData.shareText = shareText;
        startMsgListActivity(context, null, false, buddyList, null, shareMsgData, -1, "");
    }

    /**
     * Returns true once the chooser is started. A null share intent or any exception shows the
     * failure toast and returns false.
     */
    public static boolean gotoSharedFile(Activity act, ActivityResultLauncher<Intent> activityResult, String fileName, String zip) {
        try {

            Intent sendShareIntent = AndroidUtil.getActionSendShareIntent(act, fileName, zip);
            if (sendShareIntent != null) {
                Intent chooser = Intent.createChooser(sendShareIntent, act.getString(R.string.share_title));
                // When a launcher is given, act must be a PasswordLockActivity, because it is cast
                // before setLockTempPass is called. Otherwise the cast throws, the catch logs it
                // and the method ends with the toast and false. Without a launcher the chooser is
                // started plainly.
                if (activityResult != null) {
                    ((PasswordLockActivity) act).setLockTempPass();
                    activityResult.launch(chooser);
                } else {
                    act.startActivity(chooser);
                }
                return true;
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        Toast.makeText(act, R.string.str_msg_share_file_failed, Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Same flow as gotoSharedFile, but for several image paths; a null intent from AndroidUtil
     * counts as failure.
     */
    public static boolean gotoSharedMultipleImageFiles(Activity act, ActivityResultLauncher<Intent> activityResult,
                                                       ArrayList<String> filePaths) {
        try {
            Intent shareIntent = AndroidUtil.getActionSendShareMultipleImagesIntent(act, filePaths);
            if (shareIntent != null) {
                Intent chooser = Intent.createChooser(
                        shareIntent, act.getString(R.string.share_title));
                if (activityResult != null) {
                    ((PasswordLockActivity) act).setLockTempPass();
                    activityResult.launch(chooser);
                } else {
                    act.startActivity(chooser);
                }
                return true;
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        Toast.makeText(act, R.string.str_msg_share_file_failed, Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * A null buddy opens nothing. A single buddy goes into a one-entry list, to which
     * startMsgListActivity always appends the logged-in user, so [A] becomes [A, self].
     */
    public static void gotoSingleMsgList(Context context, Buddy buddy) {
        ArrayList buddyList;
        if (buddy != null) {
            buddyList = new ArrayList(1);
            buddyList.add(buddy);
        } else {
            buddyList = null;
        }
        if (buddyList != null && buddyList.size() > 0) {
            startMsgListActivity(context, null, false, buddyList, null, null, 1, null);
        }
    }

    /**
     * ellaVioInfo.treeId is read directly, so ellaVioInfo must not be null.
     */
    public static void gotoEllaVioMemberInvt(Context context, EllaVioInfo ellaVioInfo) {
        Intent intent = new Intent(context, EllaVioInviteSelectActivity.class);
        intent.putExtra("INVITE_TREE_ID", ellaVioInfo.treeId);
        context.startActivity(intent);
    }


    public static void gotoVoteCreate(Activity act, String roomId, boolean isSecretRoom,
                                      boolean isSystemNotiRoom, String by) {
        // Nothing starts when MsgUtil.isVoteEnable returns false.
        if (!MsgUtil.isVoteEnable(act, true, roomId, isSystemNotiRoom, isSecretRoom)) {
            return;
        }

        // The query sent to the bridge is "rid=" plus the room id, then "&" and the user agent
        // parameter. For example, room R1 gives "rid=R1&" followed by that parameter.
        act.startActivity(new Intent(act, VoteWebViewActivity.class).putExtra(
                "URL",
                BridgeUrls.getBridgeUrl("G239",
                        (String.format("rid=%1$s", roomId) + "&" + UserAgentUtil.getUserAgentParam(act)),
                        by, LoginUtils.getLoginType(act)))
        );
    }

    /**
     * Identical to gotoVoteCreate except for the bridge code.
     */
    public static void gotoVoteList(Activity act, String roomId, boolean isSecretRoom,
                                    boolean isSystemNotiRoom, String by) {
        if (!MsgUtil.isVoteEnable(act, true, roomId, isSystemNotiRoom, isSecretRoom)) {
            return;
        }
        act.startActivity(
                new Intent(act, VoteWebViewActivity.class).putExtra(
                        "URL",
                        BridgeUrls.getBridgeUrl("G238",
                                (String.format("rid=%1$s", roomId) + "&" + UserAgentUtil.getUserAgentParam(act)),
                                by, LoginUtils.getLoginType(act)))
        );

    }

    public static void gotoVoteRedirectWebView(Context context, String url, String by) {
        // The suffix is "&menu=close&" followed by the user agent parameter, and
        // IntentFactory.concat joins it onto url.
        String params = String.format("&menu=close&" + UserAgentUtil.getUserAgentParam(context));
        // The login type char is turned into a one-character string for the redirect URL builder.
        context.startActivity(
                new Intent(context, VoteWebViewActivity.class)
                        .putExtra("URL",
                                BridgeUrls.getBridgeUrlRedirect("G244", null, by,
                                        Character.toString(LoginUtils.getBrariNorUser(context).mLoginType),
                                        IntentFactory.concat(url, params)))
        );
    }

    /**
     * Unlike the create and list variants, the caller supplies both the bridge code and the whole
     * parameter string.
     */
    public static void gotoVoteWebView(Context context, String roomId, boolean isSecretRoom,
                                       boolean isSystemNotiRoom, String code, String params, String by) {
        if (!MsgUtil.isVoteEnable(context, true, roomId, isSystemNotiRoom, isSecretRoom)) {
            return;
        }

        context.startActivity(new Intent(context, VoteWebViewActivity.class)
                .putExtra("URL",
                        BridgeUrls.getBridgeUrl(code, params, by, LoginUtils.getLoginType(context)))
        );
    }


    /**
     * Opens the room from its data at the normal position, lineSeq 0. Any exception, including one
     * from reading the secret flag or joiner list, is logged when enabled and returns false.
     */
    public static boolean gotoMsgList(Context context, MsgRoomData msgRoomData,
                                      String searchText) {

        if (msgRoomData == null) {
            return false;
        }
        try {
            LogConfig.LogConfigCompanion companion = LogConfig.Companion;
            // The stat is sent before the intent is built, so it is recorded even if building
            // fails afterwards.
            StatHelper.sendStat(context, "/room/from_message_tab");
            Intent intent = createMsgListIntent(context,
                    msgRoomData.mRoomIDText,
                    msgRoomData.isSecretRoom(context),
                    msgRoomData.getRoomJoinerList(context),
                    searchText,
                    0,
                    null,
                    null);

            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            return false;
        }
    }

    /**
     * Same as gotoBuddyAddDel(Context), with an added TREE_ID extra.
     */
    @Deprecated
    public static void gotoBuddyAddDel(Context context, String treeId) {
        Intent intent = new Intent(context, BuddySelectActivity.class);
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EDIT_TYPE", (byte) 3);
        intent.putExtra("TREE_ID", treeId);
        context.startActivity(intent);
    }

    /**
     * An empty path returns false at once. The two-entry self list is used to find the self room.
     * If none exists, an empty id is passed on and createMsgListIntent repeats the lookup from the
     * same list.
     */
    public static boolean gotoMySelfMsgList(Context context, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        try {
            ArrayList buddyList = new ArrayList();
            addSelfBuddy(context, buddyList);
            addSelfBuddy(context, buddyList);
            BaseRoomData roomData = MsgUtil.getRoomData(context, buddyList, false);
            String roomID = roomData != null ? roomData.mRoomIDText : "";
            ShareData shareMsgData = new ShareData("text/x-brarinor-file");
            if (!TextUtils.isEmpty(filePath)) {
                shareMsgData.shareUri = Uri.parse(filePath);
            }

            // Extras are added here instead of through startMsgListActivity. So no self entry is
            // appended, and the single-top flag is not set even though by is moreMenu.
            Intent intent = createMsgListIntent(
                    context, roomID, false, buddyList, "", 0L, null, null);
            intent.putExtra("ShareMsgData", shareMsgData);
            intent.putExtra("FileType", 1);
            intent.putExtra("by", "moreMenu");
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            return false;
        }
    }

    /**
     * Sends the room's buddies, room id, by and secret flag to the selector. Only secret rooms
     * also get USER_MODE, stored as a byte like EDIT_TYPE.
     */
    public static void gotoBuddyAddDel(
            Context context
            , ArrayList<Buddy> buddyList, String roomId, String by
            , boolean isSecretRoom) {
        Intent intent = new Intent(context, BuddySelectActivity.class);
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EDIT_TYPE", (byte) 3);
        intent.putExtra("Buddy", buddyList);
        intent.putExtra("RoomID", roomId);
        intent.putExtra("by", by);
        intent.putExtra("IsSecretRoom", isSecretRoom);
        if (isSecretRoom) {
            intent.putExtra("USER_MODE", (byte) 8);
        }
        context.startActivity(intent);
    }
}
