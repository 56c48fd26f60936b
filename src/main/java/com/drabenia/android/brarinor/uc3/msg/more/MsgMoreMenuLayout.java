/*
 * Builds the "more" panel of a chat room: a top bar of room toggles (alert, caution, bookmark,
 * leave, delete, title editing) plus a folder section (mentions, file box, vote, backup, secret
 * message, invite) that sits as the header of a participant list. setBaseContext must be called
 * before createMoreMenuView, which loads stored room data into the shared fields (roomId,
 * groupRoom, openRoom, secretRoom, refList) and then calls setView to choose each control's
 * visibility from them. Clicks go through onClick to server requests, activity launches or
 * dialogs. Responses arrive through local broadcast receivers that live while the menu is open,
 * and through static helpers that take the layout as their first argument.
 */
package com.drabenia.android.brarinor.uc3.msg.more;

import app.dialog2.DialogClickRouter;
import app.dialog2.DialogHelper;
import app.dialog2.DialogUtils;

import app.message.MsgFileTransferManager;
import app.message.MsgListLauncher;
import app.message.MsgRequestSender;
import app.message.MsgRoomManager;
import app.message.MsgRoomRequests;
import app.message.MsgUtil;

import app.msgmenu.CautionRoomListener;
import app.msgmenu.JoinerActionListener;
import app.msgmenu.MsgMoreMenuClickListener;
import app.msgmenu.MsgMoreMenuReceiver;
import app.msgmenu.MsgMoreRoomNameWatcher;
import app.msgmenu.MsgMoreScrollToTopRunnable;
import app.msgmenu.VoteListReceiver;



import app.buddy.ui.BuddyListAdapter;
import app.chat.export.ChatExporter;
import app.login.DialogClickListener;
import app.download.DialogDismissListener;

import app.stat.StatHelper;
import app.permission.PermissionRequest;
import app.util3.AndroidUtil;
import app.file.share.BrariNorUCNavi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.buddy3.BuddyUtil;
import app.bridge.BrariNorUtil;
import androidx.appcompat.app.AlertDialog;
import app.prefs.CertInfoPreference;
import app.async.StringUtil;
import app.log.AppLogger;
import app.log.LogConfig;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.NOBuddyComparator;
import com.drabenia.android.brarinor.uc3.fileviewer.MsgFileBoxActivity;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;
import com.drabenia.android.brarinor.uc3.msg.mention.MentionListActivity;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.main.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import androidx.appcompat.app.AlertDialog;

/**
 * One instance is the click, item-click and long-click listener for all of its own controls, so
 * every handler reads the same room fields.
 */
public class MsgMoreMenuLayout extends RelativeLayout implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {

    /**
     * Origin tag passed to MsgListLauncher by invtBuddy and startSecretMsg.
     */
    public static final String BY_MORE_MENU = "moreMenu";
    public static final int MENU_ACTION_BAN_ROOM = 1;

    /**
     * Host activity; most methods dereference it without a null check, so it must be set through
     * setBaseContext before createMoreMenuView or any click.
     */
    public BaseActivity activity = null;

    /**
     * Only one of the title TextView and EditText is visible at a time; setRoomTitleEditing
     * switches between them.
     */
    public TextView roomTitleTextView = null;

    public EditText roomTitleEditText = null;

    /**
     * Top-bar toggles; for caution, bookmark and alert the selected state carries the current
     * setting.
     */
    public TextView cautionView = null;
    public TextView favoriteView = null;
    public TextView alarmView = null;
    public TextView quitView = null;

    /**
     * These views live in the separately inflated folder header, not directly in this layout.
     */
    public TextView mentionView = null;
    public TextView fileBoxView = null;
    public TextView voteView = null;
    public TextView backupView = null;
    public TextView secretView = null;
    public LinearLayout inviteLayout = null;

    /**
     * Filled from refList only for group rooms.
     */
    public BuddyListAdapter listAdapter = null;

    public ListView listView = null;
    /**
     * Room participants other than the current user, as filtered by setRefList; a one-to-one room
     * with nobody left may fall back to the last sender.
     */
    public ArrayList<Buddy> refList = null;

    /**
     * Handed unchanged to ChatExporter by backupAll.
     */
    public ActivityResultLauncher sendMailResultLauncher = null;

    /**
     * Set to true in createMoreMenuView when the first participant is the master account; setView
     * hides most folder items for such rooms.
     */
    public boolean masterRoom = false;
    public boolean openRoom = false;       //공개방 여부.
    public boolean groupRoom = false;
    public boolean mySelfRoom = false;
    public boolean secretRoom = false;     //비밀방 여부.

    /**
     * Last sender taken from stored room data; setRefList uses it as the fallback participant.
     */
    public BaseBuddy lastFromBuddy = null;

    /**
     * Room-exit helper (the app.msg.ui class, not the app.message singleton); it is created lazily
     * for quit or delete and dropped by onRoomExitResult.
     */
    public app.msg.ui.MsgRoomManager msgRoomManager = null;

    public CautionRoomListener actionListener = null;
    public JoinerActionListener joinerActionListener = null;

    public final MsgMoreRoomNameWatcher textWatcher = new MsgMoreRoomNameWatcher(this);

    /**
     * Tracks edit mode so that onMoreMenuResume can refocus the field and the edit icon knows
     * whether to clear the text or enter edit mode.
     */
    public boolean editingRoomTitle = false;

    public AlertDialog mAlertDialog = null;
    /**
     * A non-null value means a receiver is registered; updateMoreMenuViewResume re-registers only
     * when this is null.
     */
    public MsgMoreMenuReceiver msgReceiver = null;

    public String roomId = null;
    /**
     * Passed as the "RoomSecret" extra to the mention and file box screens.
     */
    public byte[] roomSecret = null;

    public MsgFileTransferManager fileTransferManager = null;

    /**
     * True while a delete is pending and false for a quit; onRoomExitResult resets it.
     */
    public boolean roomDeleteRequested = false;
    /**
     * Receives the one-time-token response that follows a vote click; registTokenReceiver and
     * unregistTokenReceiver manage it.
     */
    public VoteListReceiver tokenReceiver = null;

    /**
     * When true, setView hides the vote, file box, secret and invite entries.
     */
    public boolean hideJoinerMenu = false;


    /**
     * Views are inflated and wired here, while activity is still null, so initView touches only
     * views.
     */
    public MsgMoreMenuLayout(Context context) {
        super(context);
        initView(context);
    }

    public MsgMoreMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    // Maps the selected backup dialog item to a backup type; unknown items fall back to 0.
    public static void backupAll(MsgMoreMenuLayout layout, int which) {
        int backupType = 0;
        if (which == 1) {
            backupType = 1;
        } else if (which == 2) {
            backupType = 2;
        }
        // Exports the whole room using the current participant list and room id; the numbering
        // follows the order of getBackupTypeStrs.
        new ChatExporter(layout.activity, layout.getRefList(), layout.roomId, layout.sendMailResultLauncher).saveAllFile(backupType);
    }

    /**
     * makeRoomTitle also caches the title; an empty value is replaced by the name built from
     * participants, for example "Ann, Bob".
     */
    public static void updateRoomTitleText(MsgMoreMenuLayout layout, String roomTitle) {
        layout.setRoomTitleTextView(layout.makeRoomTitle(roomTitle));
    }

    public static void handleResponseIntent(MsgMoreMenuLayout layout, Intent intent) {
        try {
            // The progress dialog is closed first, so it closes even when parsing below fails.
            layout.activity.closeProgressDialog();
            int resultCode = intent.getIntExtra("RESULT_CODE", -1);
            ArrayList<String> returnCodes = intent.getStringArrayListExtra("RETURN_CODE");
            // Refreshes only for RESULT_CODE 100 with exactly one return code equal to 100. For
            // example, ["100"] refreshes, ["100","100"] does not, and ["x"] throws
            // NumberFormatException, which is caught and logged only when logging is enabled.
            if (resultCode == 100 && returnCodes != null && returnCodes.size() == 1
                    && Integer.parseInt(returnCodes.get(0)) == 100) {
                layout.listAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    /**
     * Handles the outcome of a quit or delete started by requestQuitMsgRoom or requestDelMsgRoom.
     */
    public static void onRoomExitResult(MsgMoreMenuLayout layout, int resultCode, boolean isDelete) {
        app.msg.ui.MsgRoomManager exitManager = layout.msgRoomManager;
        if (exitManager != null) {
            exitManager.closeProgressDialog();
            // Dropping the helper makes the next quit or delete build a new one.
            layout.msgRoomManager = null;
        }
        // On 100 the room screen closes, but only when the host is a MsgListActivity.
        if (resultCode == 100) {
            if (layout.activity instanceof MsgListActivity) {
                ((MsgListActivity) layout.activity).closeMsgActivity();
            }
        } else if (!isDelete || resultCode != 1006) {
            DialogUtils.show(layout.activity, layout.activity.getString(2131951665),
                    layout.activity.getString(isDelete ? 2131954279 : 2131954289));
        }
        layout.roomDeleteRequested = false;
    }

    /**
     * The main layout must be inflated first, because the folder setup looks up the ListView
     * inside it.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.main_msg_list_more, this);

        initMoreTopLayout();
        initMoreFolderLayout();
    }

    private void initMoreTopLayout() {

        // Wires the top bar; the delete view is not kept in a field because it is only clicked,
        // never updated.
        roomTitleTextView = (TextView) this.findViewById(R.id.textview_room_title);
        roomTitleEditText = this.findViewById(R.id.edittext_room_title);
        roomTitleEditText.addTextChangedListener(textWatcher);
        roomTitleEditText.setOnClickListener(this);
        // Keyboard editor actions on the title field go to MsgMoreMenuClickListener, which
        // receives this layout.
        roomTitleEditText.setOnEditorActionListener(new MsgMoreMenuClickListener(this));

        // roomTitleEditIcon is declared further down in the class.
        roomTitleEditIcon = this.findViewById(R.id.iv_edit_icon);
        roomTitleEditIcon.setOnClickListener(this);

        cautionView = (TextView) this.findViewById(R.id.iv_alarm);
        cautionView.setOnClickListener(this);
        favoriteView = (TextView) this.findViewById(R.id.iv_bookmark);
        favoriteView.setOnClickListener(this);

        alarmView = (TextView) this.findViewById(R.id.iv_alert);
        alarmView.setOnClickListener(this);

        quitView = (TextView) this.findViewById(R.id.iv_out);
        quitView.setOnClickListener(this);

        TextView deleteView = findViewById(R.id.iv_delete);
        deleteView.setOnClickListener(this);
    }

    private void initMoreFolderLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent so it can be attached later as a list header; its children must
        // be looked up on this view, not on the layout.
        View layout = inflater.inflate(R.layout.main_msg_list_more_folder, null);

        mentionView = (TextView) layout.findViewById(R.id.tv_mention);
        mentionView.setOnClickListener(this);
        fileBoxView = (TextView) layout.findViewById(R.id.tv_file);
        fileBoxView.setOnClickListener(this);
        voteView = (TextView) layout.findViewById(R.id.tv_vote);
        voteView.setOnClickListener(this);
        backupView = (TextView) layout.findViewById(R.id.tv_backup);
        backupView.setOnClickListener(this);
        secretView = (TextView) layout.findViewById(R.id.tv_secret);
        secretView.setOnClickListener(this);

        inviteLayout = (LinearLayout) layout.findViewById(R.id.ll_invite);
        inviteLayout.setOnClickListener(this);

        // listView belongs to the main layout, so it is found through this, unlike the folder
        // views above.
        listAdapter = new BuddyListAdapter(getContext());
        listView = (ListView) this.findViewById(R.id.listview_msg_list_more);
        // Adding the header before setAdapter is required on older platform versions. Because of
        // the header, item positions passed to the list callbacks include it.
        listView.addHeaderView(layout);
        listView.setDivider(null);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    /**
     * Recomputes every control's visibility from the room flags; createMoreMenuView calls it last,
     * after those flags are set.
     */
    public void setView(Buddy refBuddy) {
        updateCautionView();
        updateFavoriteView();
        updateAlarmView();

        // Leaving the room is offered only in open group rooms.
        quitView.setVisibility(groupRoom && openRoom ? View.VISIBLE : View.GONE);

        // 방제목 설정
        setRoomTitleEditing(roomTitle, false);

        boolean exclude = MsgUtil.isExcludeMentionMsgRoom(roomId);
        mentionView.setVisibility(exclude ? View.GONE : View.VISIBLE);

        voteView.setVisibility(hideJoinerMenu ? View.GONE : View.VISIBLE);
        // Vote availability is asked only for valid, non-master, non-system-notice rooms with
        // joiner menus shown; otherwise voteView keeps the visibility set just above.
        if(MsgUtil.isValidRoomId(roomId) && !masterRoom && !MsgUtil.isSystemNotiRoom(roomId) && !hideJoinerMenu) {
            setVoteView(MsgUtil.isVoteEnable(activity, false, roomId, MsgUtil.isSystemNotiRoom(roomId), secretRoom));
        }

        fileBoxView.setVisibility(hideJoinerMenu ? View.GONE : View.VISIBLE);
        // Backup is hidden for master or system-notice rooms, for secret rooms when the user has
        // no private key, when there are no participants, or when no stored room info exists.
        backupView.setVisibility((masterRoom || MsgUtil.isSystemNotiRoom(roomId) || (secretRoom && !CertInfoPreference.getInstance(activity).hasMyPrivateKey(activity)) || getRefList() == null || MsgRoomManager.getInstance(activity).getRoomInfo(roomId) == null) ? View.GONE : View.VISIBLE);

        // Secret messages are hidden for master or system rooms, for open secret rooms, when the
        // feature is unsupported, in one-to-one rooms with a blocked partner, for more than 50
        // other participants (51 hides it, 50 keeps it), or when joiner menus are hidden.
        secretView.setVisibility(
                (masterRoom || MsgUtil.isSystemNotiRoom(roomId) || (secretRoom && openRoom) || !MsgUtil.isSupportSecretMsg()
                        || ((!groupRoom && !mySelfRoom) && (refBuddy != null && refBuddy.isBlocked()))
                        || getRefListCount() > 50 || hideJoinerMenu
                ) ? View.GONE : View.VISIBLE);
        // Invite needs an open room, a private key for secret rooms and an unblocked partner in
        // one-to-one rooms.
        inviteLayout.setVisibility((masterRoom || MsgUtil.isSystemNotiRoom(roomId)
                || (secretRoom && !CertInfoPreference.getInstance(activity).hasMyPrivateKey(activity))
                || ((!groupRoom && refBuddy != null && refBuddy.isBlocked()))
                || !openRoom || hideJoinerMenu
                ) ? View.GONE : View.VISIBLE);

        // Hiding the list also hides the folder header inside it, so system-notice rooms show only
        // the top bar.
        if(MsgUtil.isSystemNotiRoom(roomId)){
            listView.setVisibility(View.GONE);
        }
    }

    public void setBaseContext(BaseActivity _activity) {
        this.activity = _activity;
    }
    public void setActionListener(CautionRoomListener listener) {
        this.actionListener = listener;
    }
    public void setOnJoinerActionListener(JoinerActionListener listener){
        joinerActionListener = listener;
    }
    public void setSendMailResultLauncher(ActivityResultLauncher sendMailResultLauncher) {
        this.sendMailResultLauncher = sendMailResultLauncher;
    }

    /**
     * Shows the caution state only for open group rooms with room info available; selected means
     * caution is on. This method only hides the view and never makes it visible.
     */
    public void updateCautionView() {
        if(!MsgUtil.isAvailableRoomInfoSet(activity, roomId)) {
            cautionView.setVisibility(View.GONE);
            return;
        }

        if(groupRoom) {
            if(!openRoom)
                cautionView.setVisibility(View.GONE);
            else {
                if(isCautionRoom()) {
                    cautionView.setSelected(true);
                    cautionView.setContentDescription(activity.getString(2131951761));
                }
                else {
                    cautionView.setSelected(false);
                    cautionView.setContentDescription(activity.getString(2131951759));
                }
            }

        }
        else {
            cautionView.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility follows room info availability, and the selected state mirrors the stored
     * favorite flag.
     */
    public final void updateFavoriteView() {
        if(MsgUtil.isAvailableRoomInfoSet(activity, roomId)) {
            favoriteView.setVisibility(View.VISIBLE);
        }
        else {
            favoriteView.setVisibility(View.GONE);
        }

        if(favoriteView.getVisibility() == View.VISIBLE) {
            if(isFavorite()) {
                favoriteView.setSelected(true);
                favoriteView.setContentDescription(activity.getString(2131953523));
            }
            else {
                favoriteView.setSelected(false);
                favoriteView.setContentDescription(activity.getString(2131953522));
            }
        }
    }

    /**
     * Returns true when the alarm is on or the view is hidden, and false only when it is shown and
     * off; setAlarm uses this to pick its toast. Note that selected means the alarm is off here,
     * the reverse of the other toggles.
     */
    public final boolean updateAlarmView(){

        // 오픈제만 알림설정 가능함으로 오픈제가 아닌경우 disabled.
        if(!openRoom) {
            alarmView.setVisibility(View.GONE);
        }
        else {
            if(!MsgUtil.isAvailableRoomInfoSet(activity, roomId)) {
                alarmView.setVisibility(View.GONE);
            }
            else {
                alarmView.setVisibility(View.VISIBLE);

                // 나와의 채팅방인 경우는 푸시 설정을 할수 없기 때문에 view를 없애준다.
                if(mySelfRoom)
                    alarmView.setVisibility(View.GONE);
            }
        }

        if(alarmView.getVisibility() == View.VISIBLE) {
            if(MsgUtil.isMsgRoomAlarmOn(activity, roomId)) {
                //푸시 on
                alarmView.setSelected(false);
                alarmView.setContentDescription(activity.getString(2131954273));
                return true;
            }
            else {
                alarmView.setSelected(true);
                alarmView.setContentDescription(activity.getString(2131954271));
            }
        }
        else {
            return true;
        }
        return false;
    }

    /**
     * Group rooms pass their room id, while one-to-one rooms pass an empty id instead.
     */
    public void invtBuddy() {
        if(groupRoom)
            MsgListLauncher.gotoBuddyAddDel(activity, getRefList(), roomId, BY_MORE_MENU, secretRoom);
        else
            MsgListLauncher.gotoBuddyAddDel(activity, getRefList(), "", BY_MORE_MENU, secretRoom);
    }

    /**
     * Reads the stored caution flag from the app.message MsgRoomManager singleton.
     */
    public boolean isCautionRoom() {
        return MsgRoomManager.getInstance(activity).getMsgRoomCaution(activity, roomId);
    }

    public boolean isFavorite() {
        return MsgRoomManager.getInstance(activity).getMsgRoomFavorite(activity, roomId);
    }

    public boolean isReqRoomDel() {
        return roomDeleteRequested;
    }

    /**
     * Toggles the stored alarm setting first so that updateAlarmView reads the new value before
     * the toast is chosen.
     */
    public void setAlarm(){
        if(!MsgUtil.isAvailableRoomInfoSet(activity, roomId))
            return;

        MsgUtil.setMsgRoomAlarm(activity, roomId);
        if(updateAlarmView()) {
            activity.showToast(2131954272);
        }
        else {
            activity.showToast(2131954270);
        }
    }

    /**
     * Returns silently without room info or network. Otherwise it shows a non-cancelable progress
     * dialog and asks for the opposite of the current flag; the dialog stays until something calls
     * activity.closeProgressDialog, as handleResponseIntent and onMoreMenuResume do.
     */
    public void requestCautionSet() {
        if(!MsgUtil.isAvailableRoomInfoSet(this.activity, roomId))
            return;

        if(!this.activity.isNetworkConnected())
            return;

        this.activity.showProgressDialog(this.activity.getString(2131954190), false);

        MsgRoomRequests.getInstance().requestWB_ROOM_CAUTION(this.activity, "msg_more_menu", this.roomId, !this.isCautionRoom());
    }

    /**
     * Same flow as requestCautionSet, but for the favorite mark.
     */
    public void requestfavoriteSet() {
        if(!MsgUtil.isAvailableRoomInfoSet(this.activity, roomId))
            return;

        if(!this.activity.isNetworkConnected())
            return;

        this.activity.showProgressDialog(this.activity.getString(2131954196), false);

        MsgRoomRequests.getInstance().requestWB_ROOM_MARK(this.activity, "msg_more_menu", this.roomId, !this.isFavorite());
    }

    public void requestQuitMsgRoom() {
        if(this.msgRoomManager == null) {
            this.msgRoomManager = new app.msg.ui.MsgRoomManager(this.activity);
        }

        // The flag is set before the request so that isReqRoomDel reports the pending action while
        // it runs.
        this.roomDeleteRequested = false;
        this.msgRoomManager.quitMsgRoom(this.activity, this.roomId);
    }

    public void requestDelMsgRoom() {
        if(this.msgRoomManager == null) {
            this.msgRoomManager = new app.msg.ui.MsgRoomManager(this.activity);
        }

        this.roomDeleteRequested = true;
        this.msgRoomManager.delMsgRoom(this.activity, this.roomId);
    }

    /**
     * The host must be a MsgListActivity because of the cast; the secret list opens only when
     * checkShowSecureSyncDialog returns false.
     */
    public void startSecretMsg() {
        if (!((MsgListActivity) activity).checkShowSecureSyncDialog((MsgListActivity) activity, false)) {
            MsgListLauncher.gotoSecretMsgList(activity, this.getRefList(), BY_MORE_MENU);
        }
    }

    public void startSecretInviteMsg() {
        if (!((MsgListActivity) activity).checkShowSecureSyncDialog((MsgListActivity) activity, false)) {
            invtBuddy();
        }
    }

    public void updateMoreMenuViewPause() {
        unregisterMsgReceiver();
    }

    /**
     * Safe to call repeatedly; nulling the field marks the receiver as unregistered for
     * updateMoreMenuViewResume.
     */
    public final void unregisterMsgReceiver() {
        if(msgReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(msgReceiver);
            msgReceiver = null;
        }
    }

    public void updateMoreMenuViewDestroy() {
        unregisterMsgReceiver();
    }

    /**
     * Re-registers the receiver if needed, closes any progress dialog left from a request, and
     * restores focus to the title field in edit mode.
     */
    public void onMoreMenuResume() {

        updateMoreMenuViewResume();

        activity.closeProgressDialog();

        if(editingRoomTitle){
            this.roomTitleEditText.requestFocus();
        }
    }

    /**
     * Each call registers a new receiver and overwrites msgReceiver, so calls are paired with
     * updateMoreMenuViewClose or a pause.
     */
    public void updateMoreMenuViewOpen() {
        registerMsgReceiver();
    }

    public void updateMoreMenuViewResume() {
        if(msgReceiver == null) {
            registerMsgReceiver();
        }
    }

    /**
     * Besides unregistering, clears any half-typed title and restores the field's hint for the
     * next opening.
     */
    public void updateMoreMenuViewClose() {
        unregisterMsgReceiver();

        this.roomTitleEditText.setText("");
        this.roomTitleEditText.setHint(this.getResources().getString(2131953712));
    }

    /**
     * Also sends the "/msg_s/menu" statistic on every registration. It listens for message and
     * friend responses, group room name and image changes, and favorite changes.
     */
    public final void registerMsgReceiver() {
        StatHelper.sendStat(this.getContext(), "/msg_s/menu");

        msgReceiver = new MsgMoreMenuReceiver(this);
        IntentFilter msgFilter = new IntentFilter();
        msgFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG");
        msgFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS");
        msgFilter.addAction("com.drabenia.android.brarinor.uc.action.MSG_GROUP_ROOM_NAME_CHANGED");		// 그룹방 이름 변경
        msgFilter.addAction("com.drabenia.android.brarinor.uc.action.MSG_GROUP_ROOM_IMAGE_CHANGED");	// 그룹방 대표이미지 변경

        msgFilter.addAction("com.drabenia.android.brarinor.uc.action.MSG_ROOM_FAVORITE_CHANGED");	// 즐겨찾기 완료 & 해제 날오는 broadcast

        LocalBroadcastManager.getInstance(activity).registerReceiver(msgReceiver, msgFilter);
    }

    /**
     * Used when no stored room data exists, so the title comes from participant names only.
     */
    private void setRoomTitle(ArrayList<Buddy> buddyList) {
        roomTitle = buildRoomTitle(activity, buddyList);
    }

    private void setRoomTitleTextView(String roomName) {
        roomTitleTextView.setText(roomName);
    }

    /**
     * Dismisses only if showing, and always drops the reference.
     */
    public void closeAlertDialog() {
        if(this.mAlertDialog != null) {
            if(this.mAlertDialog.isShowing()) {
                this.mAlertDialog.dismiss();
            }
            this.mAlertDialog = null;
        }
    }

    /**
     * In order, this stores ids, then takes flags and participants either from the arguments (no
     * stored room) or from stored room data, where the groupRoom and openRoom arguments are
     * ignored. It then detects a master room and a self room, and finally calls setView.
     */
    public void createMoreMenuView(String roomId, ArrayList<Buddy> refList, boolean groupRoom, boolean openRoom, boolean secretRoom,
                                   boolean hideJoinerMenu, byte[] secretKey) {

        this.roomId = roomId;
        this.secretRoom = secretRoom;
        this.roomSecret = secretKey;
        this.hideJoinerMenu = hideJoinerMenu;

        if(fileTransferManager == null)
            fileTransferManager = new MsgFileTransferManager(activity);

        MsgRoomData roomData = MsgRoomManager.getInstance(activity).getRoomInfo(this.roomId);
        if(roomData == null) {
            this.groupRoom = groupRoom;
            // A room without stored info is treated as open whatever openRoom argument is passed.
            setOpenRoom(true);
            setRefList(refList);

            // 공통처리 /////////////////////////////////// s
            ArrayList<Buddy> _refList = getRefList();
            if (this.groupRoom) {
                listAdapter.setBuddyData(_refList);
                listView.setSelection(0);
                listAdapter.notifyDataSetChanged();
            }
            setRoomTitle(getRefList());
            // 공통처리 /////////////////////////////////// e

        }else {
            this.groupRoom = roomData.isGroup;
            setOpenRoom(roomData.isOpen);
            // Must run before setRefList, whose fallback reads lastFromBuddy.
            setLastFromBuddy(roomData);

            setRefList2(roomData.getRoomJoinerList(activity));
            // Re-runs the list through setRefList to drop the user's own entry and apply the
            // last-sender fallback.
            setRefList(getRefList());

            // 공통처리 /////////////////////////////////// s
            ArrayList<Buddy> _refList = getRefList();
            if (this.groupRoom) {
                listAdapter.setBuddyData(_refList);
                listView.setSelection(0);
                listAdapter.notifyDataSetChanged();
            }

            setRoomTitle(roomData);
            setGroupCustomImgUse(roomData);
            // 공통처리 /////////////////////////////////// e

        }

        // buildRoomTitle sorts refList in place, so when the title was built from participants
        // this is the first buddy in NOBuddyComparator order.
        Buddy refBuddy = getSingleRefBuddy();
        if(refBuddy != null && BrariNorUtil.isMasterByCMN(activity, refBuddy.getCMN())){
            masterRoom = true;
        }

        // Decided from the room id and first participant by MsgUtil; it hides the alarm toggle and
        // is passed as "IsSelf" to the mention and file box screens.
        mySelfRoom = MsgUtil.isMySelfRoom(activity, roomId, refBuddy);

        setView(refBuddy);
    }

    private Buddy getSingleRefBuddy(){
        if(getRefList() == null || getRefList().size() == 0){
            return null;
        }

        return getRefList().get(0);
    }

    private String getSingleRefCmn(){
        if(getRefList() == null || getRefList().size() == 0){
            return "";
        }

        return getRefList().get(0).getCMN();
    }

    /**
     * The edit icon appears only for open group rooms with room info available.
     */
    private void setRoomTitleView(String roomName) {
        roomTitleTextView.setVisibility(View.VISIBLE);
        roomTitleTextView.setText(roomName);

        roomTitleEditText.setVisibility(View.GONE);
        roomTitleEditIcon.setSelected(false);

        boolean editAvailable = MsgUtil.isAvailableRoomInfoSet(activity, roomId);
        roomTitleEditIcon.setVisibility(editAvailable && openRoom && groupRoom ? View.VISIBLE : View.GONE);
    }

    private void setEditRoomTitleView(String roomName) {
        roomTitleTextView.setVisibility(View.GONE);

        roomTitleEditText.setVisibility(View.VISIBLE);
        roomTitleEditText.setText(roomName);
        // The cursor moves to the end only for names of at most 20 characters; longer names keep
        // the default selection.
        if(roomName != null && roomName.length() <= 20)
            roomTitleEditText.setSelection(roomName.length());
        roomTitleEditText.requestFocus();
        AndroidUtil.showKeyboard(activity, roomTitleEditText);

        roomTitleEditIcon.setSelected(true);

        ListView listView2 = this.listView;
        // The scroll to top is posted with a 700 ms delay rather than run immediately; the title
        // field click does the same.
        listView2.postDelayed(new MsgMoreScrollToTopRunnable(this),700);
    }

    /**
     * Caches the result in roomTitle. For example, a null or empty input with participants Ann and
     * Bob yields the built "Ann, Bob"-style name.
     */
    public final String makeRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
        if(TextUtils.isEmpty(this.roomTitle))
            this.roomTitle = buildRoomTitle(activity, this.getRefList());
        return this.roomTitle;
    }


    /**
     * The flag is stored before the view switch so that callers reading editingRoomTitle see the
     * new mode.
     */
    public final void setRoomTitleEditing(String roomTitle, boolean editing) {
        editingRoomTitle = editing;
        if(this.editingRoomTitle) {
            setEditRoomTitleView(roomTitle);
        }
        else {
            setRoomTitleView(roomTitle);
        }
    }


    /**
     * Replaces the participants; the list view is refreshed only for group rooms, and scrolltop
     * decides whether it jumps to the first row.
     */
    public void updateMoreMenuView(ArrayList<Buddy> refList, boolean scrolltop) {
        setRefList(refList);

        // 공통처리 /////////////////////////////////// s
        ArrayList<Buddy> _refList = getRefList();
        if (groupRoom) {
            listAdapter.setBuddyData(_refList);
            if (scrolltop)
                listView.setSelection(0);
            listAdapter.notifyDataSetChanged();
        }
        // 공통처리 /////////////////////////////////// e
    }

    private ArrayList<Buddy> getRefList(){
        return this.refList;
    }

    /**
     * Removes the user's own entry. For example, a one-to-one list holding only the user becomes
     * empty, and then the last sender is looked up and added; if the lookup fails, the list stays
     * empty or null.
     */
    private void setRefList(ArrayList<Buddy> refList) {
        this.refList = MsgUtil.getBuddyListExceptMyInfo(activity, refList);

        if(!groupRoom && (this.refList == null || this.refList.size() == 0)) {
            BaseBuddy mBaseBuddy = getLastFromBuddy();
            Buddy mBuddy = BuddyUtil.getBuddyById(activity, mBaseBuddy);
            if (mBuddy != null) {
                if (this.refList == null)
                    this.refList = new ArrayList<>();
                this.refList.add(mBuddy);
            }
        }
    }

    /**
     * Converts stored joiners to Buddy objects without removing the user's own entry, which is why
     * createMoreMenuView follows it with setRefList.
     */
    private void setRefList2(ArrayList<BaseBuddy> refList2){
        this.refList = MsgUtil.setRefList(activity, refList2);
    }

    /**
     * Counts participants in any room type; setView compares it with 50.
     */
    private int getRefListCount(){
        return refList == null ? 0 : refList.size();
    }

    private int getRefCount(){
        if(groupRoom && refList != null)
            return refList.size();
        return 0;
    }

    private void setOpenRoom(boolean openRoom){
        this.openRoom = openRoom;
    }

    private BaseBuddy getLastFromBuddy(){
        return this.lastFromBuddy;
    }
    /**
     * Built from the room's last-sender id, CMN and name.
     */
    private void setLastFromBuddy(MsgRoomData roomData){
        this.lastFromBuddy = new BaseBuddy(roomData.mLastFromId, roomData.mLastFromCmn, roomData.mLastFromName);
    }

    public ImageView roomTitleEditIcon = null;

    /**
     * Current display title; entering edit mode uses it as the initial text.
     */
    public String roomTitle = null;

    /**
     * The custom title wins; an empty one is replaced by the participant-based name.
     */
    private void setRoomTitle(MsgRoomData roomData) {
        this.roomTitle = roomData.mRoomCutomTitle;
        if(TextUtils.isEmpty(this.roomTitle))
            this.roomTitle = buildRoomTitle(activity, this.getRefList());
    }

    /**
     * Sorts the given list in place with NOBuddyComparator, so callers' lists change order. Master
     * entries show the master name, and empty names fall back to the buddy's ID; for example,
     * "Ann" and an unnamed "u2" give "Ann, u2" in sorted order. A null or empty list returns a
     * fixed resource string.
     */
    public static String buildRoomTitle(Context context, ArrayList<Buddy> refList) {
        if(refList == null || refList.size() == 0)
            return context.getString(2131954290);

        Collections.sort(refList, new NOBuddyComparator());

        StringBuilder mStringBuilder = new StringBuilder();
        Buddy mBuddy = null;
        String name = null;
        int size = refList.size();
        if(size > 0) {
            for(int i = 0; i < size; i++){
                mBuddy = refList.get(i);
                if(mBuddy == null)
                    continue;

                // The master account is detected by ID here, whereas other checks in this class
                // use the CMN.
                if(BrariNorUtil.isMaster(context, mBuddy.getID())) {
                    name = BrariNorUtil.getMasterName(context);
                }
                else {
                    name = mBuddy.name;
                }

                if(TextUtils.isEmpty(name))
                    name = mBuddy.getID();
                mStringBuilder.append(name);
                if(i != size - 1)
                    mStringBuilder.append(", ");
            }
            return mStringBuilder.toString();
        }
        else {
            return null;
        }
    }

    private void setVoteView (boolean enable){
        if(!enable) {
            voteView.setVisibility(View.GONE);
        }else {
            voteView.setVisibility(View.VISIBLE);
        }
    }

    private void setGroupCustomImgUse(MsgRoomData roomData) {
        if(roomData.isRoomImg){
        }
    }

    /**
     * Each branch sends its statistic path before acting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 대화 알림 설정
            case R.id.iv_alert:
                StatHelper.sendStat(getContext(), "/msg_s/alert");
                setAlarm();
                break;
            //주의방 설정
            case R.id.iv_alarm:
                StatHelper.sendStat(getContext(), "/msg_s/notice");
                requestCautionSet();
                break;
            // 즐겨찾기
            case R.id.iv_bookmark:
                StatHelper.sendStat(getContext(), "/msg_s/bookmark");
                requestfavoriteSet();
                break;
            //대화방 나가기
            case R.id.iv_out:
                StatHelper.sendStat(getContext(), "/msg_s/out");
                requestQuitMsgRoom();
                break;
            //삭제
            case R.id.iv_delete:
                StatHelper.sendStat(getContext(), "/msg_s/delete");
                requestDelMsgRoom();
                break;
            // 멘션보기
            case R.id.tv_mention:
                StatHelper.sendStat(activity, "/msg_s/mention_me");
                Intent intent = new Intent(activity, MentionListActivity.class);
                intent.putExtra("RoomID", this.roomId);
                intent.putExtra("RoomSecret", this.roomSecret);
                intent.putExtra("IsSelf", this.mySelfRoom);
                activity.startActivity(intent);
                break;
            // 파일보관함
            case R.id.tv_file:
                StatHelper.sendStat(activity, "/filebox/from_chat");

                Intent fileBoxIntent = new Intent(activity, MsgFileBoxActivity.class);
                fileBoxIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fileBoxIntent.putExtra("RoomID", this.roomId);
                fileBoxIntent.putExtra("RoomSecret", this.roomSecret);
                fileBoxIntent.putExtra("IsSelf", this.mySelfRoom);
                activity.startActivity(fileBoxIntent);
                break;
            // 전체백업
            case R.id.tv_backup:
                StatHelper.sendStat(getContext(), "/msg_s/backup");
                // The backup dialog opens only when checkPermission returns true for the media
                // permissions. The chosen item goes to DialogClickRouter with code 2.
                if(activity.checkPermission(new PermissionRequest().getMediaPermissions()))
                    showItemAlertDialog(activity.getString(2131951699), getBackupTypeStrs(), new DialogClickRouter(this, 2));
                break;
            // 비밀 메세지
            case R.id.tv_secret:
                StatHelper.sendStat(getContext(), "/msg_s/secret");
                startSecretMsg();
                break;
            // 초대
            case R.id.ll_invite:
                // Secret rooms go through the secure sync check before inviting; other rooms
                // invite directly.
                if(secretRoom){
                    StatHelper.sendStat(getContext(), "/msg_s/secret");
                    startSecretInviteMsg();
                }else {
                    invtBuddy();
                }
                break;
            // 투표
            case R.id.tv_vote:
                StatHelper.sendStat(getContext(), "/msg_s/voting_list");
                // Only requests a one-time token; the answer arrives as a
                // RESPONSE_GET_ONETIME_TOKEN broadcast, which VoteListReceiver handles once
                // registTokenReceiver has run.
                MsgRequestSender.getInstance().requestWB_GET_ONETIME_TOKEN(this.activity, "G238", "", "");
                break;
            // 방제목 변경
            case R.id.iv_edit_icon:
                StatHelper.sendStat(getContext(), "/msg_s/groupname_change");
                // A click while already editing clears the text instead of leaving edit mode.
                if(editingRoomTitle) {
                    this.roomTitleEditText.setText("");
                }
                else {
                    setRoomTitleEditing(roomTitle, true);
                }
                break;
            case R.id.edittext_room_title:
                ListView listView2 = this.listView;
                listView2.postDelayed(new MsgMoreScrollToTopRunnable(this),700);
                break;
        }
    }

    /**
     * A blank title or null items closes any open item dialog and shows nothing. The new dialog is
     * stored in mAlertDialog so closeAlertDialog can dismiss it, and it is not shown once the
     * activity is finishing.
     */
    public void showItemAlertDialog(String title, CharSequence[] items, DialogInterface.OnClickListener itemClickListener) {
        if(StringUtil.isNullOrBlank(title) || items == null) {
            closeAlertDialog();
            return;
        }
        AlertDialog.Builder builder = DialogHelper.getItemAlertDialogBuilder(activity, title, items, itemClickListener);
        if(builder != null && (mAlertDialog = builder.create()) != null) {
            if(!activity.isFinishing())
                mAlertDialog.show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        if(!parent.equals(listView))
            return;

        // A tap on the folder header returns null from the header-wrapping adapter, so the check
        // below ignores it.
        Buddy buddy = (Buddy)parent.getAdapter().getItem(position);
        if(buddy == null)
            return;

        // Tapping the master account does nothing; any other participant opens the buddy info
        // screen.
        if(BrariNorUtil.isMasterByCMN(activity, buddy.cmn))
            return;

        BrariNorUCNavi.gotoBuddyInfo(activity,null, -1, buddy);
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, View view, int position, long id) {
        // Returning false without a listener leaves the long press unconsumed. Later returns of
        // true consume it even when no dialog appears.
        if(joinerActionListener == null)
            return false;
        final BaseBuddy buddy = (Buddy)parent.getAdapter().getItem(position);
        // A confirm dialog appears only in open group rooms; the positive button passes the buddy
        // to DialogClickListener with code 4.
        if(buddy == null || !groupRoom || !openRoom)
            return true;

        Context context = getContext();
        if(context == null || joinerActionListener == null)
            return true;

        String title = buddy.name + " " + context.getString(2131954035);
        AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder(context);
        builder.setTitle(title);
        builder.setPositiveButton(context.getString(2131954477), new DialogClickListener(this, buddy, 4));
        builder.setNegativeButton(context.getString(2131951758), new DialogDismissListener(11));
        AlertDialog dialog = builder.create();
        dialog.show();
        return true;
    }

    /**
     * The order matters: the index of the chosen item is the value backupAll maps, 0, 1 or 2.
     */
    private CharSequence[] getBackupTypeStrs() {
        return new CharSequence[] {
                activity.getString(2131951697),
                activity.getString(2131951696),
                activity.getString(2131951698),
        };
    }

    /**
     * An existing receiver is reused rather than recreated; the filter matches only the
     * one-time-token response.
     */
    public void registTokenReceiver(){

        IntentFilter msgFilter = new IntentFilter("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN");
        if(this.tokenReceiver == null)
            this.tokenReceiver = new VoteListReceiver(this);

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.tokenReceiver, msgFilter);
    }

    /**
     * Exceptions from unregistering are ignored, and the field is cleared so the next registration
     * creates a fresh receiver.
     */
    public void unregistTokenReceiver() {
        if(this.tokenReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.tokenReceiver);
            }catch(Exception e){

            }
            this.tokenReceiver = null;
        }
    }
}
