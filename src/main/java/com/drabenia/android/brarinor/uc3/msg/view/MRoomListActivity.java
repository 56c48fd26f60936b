/*
 * Main chat-room list screen that opens a room on tap or, in share mode, lets the user pick one
 * room to share into. onCreate sends users who have not finished the first LIN2 step to the intro
 * screen. Otherwise it sets up the title bar, the list, the confirm and scroll-top buttons, and
 * one local receiver for many room and message actions, plus the secret-message receiver from
 * SecretMessageSync; onDestroy unregisters them. Reloads go through sendUnreadCountBroadcast,
 * which posts a RoomListLoadTask and broadcasts MSG_UNREAD_COUNT. Long-press menus run through
 * roomDialogHelper, whose room and delete-mode state handleRoomResponse reads when a server answer
 * arrives.
 */
package com.drabenia.android.brarinor.uc3.msg.view;

import app.dialog2.DialogClickRouter;
import app.dialog2.DialogDismissRouter;
import app.dialog2.DialogHelper;
import app.dialog2.DialogUtils;

import app.download.DialogDismissListener;

import app.message.MsgListLauncher;
import app.message.MsgRoomManager;
import app.message.MsgRoomRequests;
import app.message.MsgUtil;

import app.msg.ui.MRoomListCallbackListener;
import app.msg.ui.MRoomListKeyListener;
import app.msg.ui.MRoomListReceiver;
import app.msg.ui.MoreMenuDialog;
import app.msg.ui.MsgRoomListAdapter;
import app.msg.ui.MsgRoomMenuHelper;
import app.msg.ui.RoomListLoadTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uc3.common.activity.SecretMessageSync;
import com.drabenia.android.brarinor.uc3.common.view.CustomButton;
import com.drabenia.android.brarinor.uc3.common.view.CustomCommsAdView;
import com.drabenia.android.brarinor.uc3.main.MainTitleLayout;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;
import com.drabenia.android.brarinor.uc3.msg.mention.MentionListActivity;
import com.drabenia.android.brarinor.uc3.msg.search.outside.MRoomSearchActivity;

import app.log.LogConfig;
import app.log.AppLogger;

import java.util.ArrayList;

import app.stat.StatHelper;

import app.ui.SendMessageListener;

import app.async.FlingStopper;

import app.util3.AndroidUtil;

import app.file.share.BrariNorUCNavi;

import app.prefs.LoginUtils;
import app.prefs.PrefManager;

import app.buddy3.BuddyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MRoomListActivity extends SecretMessageSync implements AbsListView.OnScrollListener, View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Starting value of sMsgListCount before any setter call.
	 */
	public static final int DEFAULT_SMSG_COUNT	   = 0;

	/**
	 * Built lazily by getHeaderView and reused; setViewNoneMsgCase adds or removes this same
	 * instance as the list header.
	 */
	public View headerView;

	/**
	 * Set only when getHeaderView first inflates the header, so it is null until then; every use
	 * in this class checks for null.
	 */
	public CustomCommsAdView commsAdView;
    /**
     * Read from the IS_SHARE extra. When true, a tap picks a room instead of opening it,
     * long-press menus are off, no ad header is added and Back uses the normal path instead of
     * onExit.
     */
    public boolean isShareMode = false;
	public boolean isBundleImage = false;
    /**
     * Receives the chosen room ID in sendShareMessage; while it is null nothing is sent.
     */
    public SendMessageListener shareListener = null;

    // 한번 이라도 resume 되었는지 체크.
    public boolean hasResumed = false;

    public ListView roomListView = null;
    public ImageButton scrollTopButton = null;
    public MainTitleLayout titleLayout = null;
    public NestedScrollView noneMsgLayout = null;
    public CustomButton confirmButton = null;
    /**
     * Captured in onCreate; setViewNoneMsgCase shows the ad header only while this is portrait.
     */
    public int screenOrientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Created on demand by onBackPressed, onItemLongClick and handleRoomResponse; it holds the
     * room whose menu was last opened and the delete-mode flag.
     */
    public MsgRoomMenuHelper roomDialogHelper = null;
    /**
     * Holds the room picked in share mode: onItemClick stores the pick with setCheck, and onClick
     * and sendShareMessage read it with getCheck.
     */
    public MsgRoomListAdapter checkedRoomHolder = null;

    // 메인 탭 설정이 대화 탭(1)이 아닌 경우 true.
    public boolean needsTabRedirect = false;
    /**
     * Registered in onCreate for every action in its filter and unregistered in onDestroy.
     */
    public MRoomListReceiver roomReceiver = null;

    /**
     * Created once by requestRoomFavorite and shown again on later requests.
     */
    public ProgressDialog progressDialog = null;

    /**
     * Exposed through getSMsgListCount and setSMsgListCount; nothing else in this class reads it.
     */
    public int sMsgListCount = DEFAULT_SMSG_COUNT;


    @SuppressWarnings("ConstantConditions")
    public final View getHeaderView () {

		// Inflated with a null parent, so the header gets its layout params only when the ListView
		// adds it; commsAdView is also set only on this first call.
		if (headerView == null) {
			headerView = LayoutInflater.from(this).inflate(R.layout.message_room_list_item_header, null);
            commsAdView = (CustomCommsAdView)headerView.findViewById(R.id.commsad_custom);
		}
		
		return headerView;
	}

    public final void sendUnreadCountBroadcast(boolean isInitShareCheckData) {

        // runOnUiThread runs the task at once when called on the UI thread; otherwise the task is
        // queued, and the broadcast below may go out before the list is rebuilt.
        runOnUiThread(new RoomListLoadTask(this,isInitShareCheckData));

        Intent unreadIntent = new Intent("com.drabenia.android.brarinor.uc.action.MSG_UNREAD_COUNT");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(unreadIntent);
    }

    public final void requestCommsAd() {

        AppLogger.d("CONFIG_MDP", "MRoomListActivity", "....requestCommsAd");

        // Share mode adds no ad header, so no ad is requested.
        if(isShareMode) return;

        if(commsAdView != null) {
            commsAdView.initCommsAd(new MRoomListCallbackListener(this));
        }
    }

	public final void setScrollTopButtonVisible(boolean isVisible) {
		// Visibility is checked first, so repeated scroll callbacks start the show or hide
		// animation only when the state actually changes.
		if (isVisible) {
			if(scrollTopButton != null) {
				if (scrollTopButton.getVisibility() == View.GONE) {
					// in animation
					Animation animIn = AnimationUtils.loadAnimation(this, R.anim.btn_cmn_scroll_top_show);
					scrollTopButton.setVisibility(View.VISIBLE);
					scrollTopButton.startAnimation(animIn);
				}
			}
		} else {
			if(scrollTopButton != null) {
				if (scrollTopButton.getVisibility() == View.VISIBLE) {
					// out animation
					Animation animOut = AnimationUtils.loadAnimation(this, R.anim.btn_cmn_scroll_top_hide);
					scrollTopButton.setVisibility(View.GONE);
					scrollTopButton.startAnimation(animOut);
				}
			}
		}
	}

    public int getSMsgListCount() { return this.sMsgListCount; }

    public void setSMsgListCount (int sMsgListCount)    { this.sMsgListCount = sMsgListCount; }

    public void setShareListener (SendMessageListener shareListener) { this.shareListener = shareListener; }

    /**
     * Routes title-bar clicks by raw view ID. One ID opens room search, one logs a stat and opens
     * the mention list, one shows the more-menu dialog, and any other ID is ignored.
     */
    public static void onTitleButtonClick (MRoomListActivity activity, View view) {
        switch(view.getId()){
            case 2131296519 :
                activity.startActivity(new Intent(activity, MRoomSearchActivity.class));
                break;
            case 2131296521 :
                StatHelper.sendStat(activity, "/msgbox/mention_me");
                activity.startActivity(new Intent(activity, MentionListActivity.class));
                break;
            case 2131296523 :
                // Casts mContext to FragmentActivity to reach its fragment manager; a mContext of
                // any other type throws ClassCastException.
                new MoreMenuDialog().show(((FragmentActivity)activity.mContext).getSupportFragmentManager(), "ProfileInfoDialog");
                break;
            default : break;
        }
    }

    public static void sendShareMessage (MRoomListActivity activity) {

        // Sends only when a listener is set and a room is checked; only the room ID varies, and
        // the other arguments are fixed.
        if(activity.shareListener != null && activity.checkedRoomHolder.getCheck() != null){
            activity.shareListener.onSendMessage(activity.mContext,activity.checkedRoomHolder.getCheck().mRoomIDText,null,null,1,false,null);
        }
    }

    @Override
    public void onBackPressed() {
        // The helper is created if needed so its delete mode can be reset and its progress dialog
        // closed before leaving.
        if ( roomDialogHelper == null ) roomDialogHelper = new MsgRoomMenuHelper(this);
        if ( roomDialogHelper.isRoomDelMode ) roomDialogHelper.isRoomDelMode = false;
        roomDialogHelper.closeProgressDialog();
        if(isShareMode) super.onBackPressed();
        else super.onExit();
    }

    @Override
    public void onClick(View v) {
        if(v == null) return;
        switch(v.getId()){
            // Share confirm: any open alert is closed first, and nothing happens when no room is
            // chosen or when an image bundle would go into a secret room.
            case R.id.btn_confirm :
                closeAlertDialog();
                if(checkedRoomHolder.getCheck() == null || (isBundleImage && checkedRoomHolder.getCheck().isSecretRoom(mContext))) return;
                // The room's caution flag chooses which of the two confirmation texts is shown.
                String memo = MsgRoomManager.getInstance(this).getMsgRoomCaution(this, checkedRoomHolder.getCheck().mRoomIDText) ?
                        getString(R.string.locked_room_share) : getString(R.string.locked_msg_room_share);
                mAlertDialog = DialogHelper.getAlertDialog(mContext, null, memo);
                if(mAlertDialog != null && !isFinishing()) {
                    // Positive clicks and dismissal are handed to routers that receive this
                    // activity, while the negative button uses a DialogDismissListener.
                    mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.confirm_title), new DialogClickRouter(this, 4));
                    mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel_title), new DialogDismissListener(12));
                    mAlertDialog.setOnDismissListener(new DialogDismissRouter(this, 2));
                    mAlertDialog.show();
                    // Looked up after show, because the dialog's message view exists only once the
                    // dialog has been shown.
                    TextView msgBodyView = (TextView)mAlertDialog.findViewById(android.R.id.message);
                    msgBodyView.setGravity(Gravity.CENTER);
                }
                break;
            case R.id.btn_top_scroll :
                // Jumps only when the list has rows; any fling is stopped before the selection is
                // set to the first position.
                if(roomListView != null && roomListView.getCount() > 0){
                    FlingStopper.stop(roomListView);
                    roomListView.setSelection(0);
                }
                break;
            default : break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 첫번째 LIN2를 받지 않았을 때는 Intro Activity로 이동
        if(!LoginUtils.isFirstLIN2Completed(mContext)){
            BrariNorUCNavi.gotoIntroActivity(mContext);
            // Returns right after the redirect, so none of the views or receivers below are
            // created, and the null checks in onDestroy skip those receivers.
            return;
        }

		Intent intent = getIntent();
		// Both extras default to false, which gives the normal browse mode.
		isBundleImage = intent.getBooleanExtra("IsBundleImage", false);
        isShareMode = intent.getBooleanExtra("IS_SHARE",false);
		
		// Content view 지정
		setContentView(R.layout.message_room_list);

        titleLayout = (MainTitleLayout)findViewById(R.id.layout_title);
        // Recorded before setViewNoneMsgCase below uses it to decide whether to keep the ad
        // header.
        screenOrientation = getResources().getConfiguration().orientation;
        titleLayout.setTitle(getString(R.string.msg_room_box_title));
        titleLayout.setVisible(3, false);
        titleLayout.setVisible(4, true);
        titleLayout.setImageResource(2, R.drawable.bt_nev_top_mate_chat_search_m);
        titleLayout.setImageResource(4, R.drawable.cmn_nev_btn_edit);
        titleLayout.setClickListener(new MRoomListCallbackListener(this));

        // 대화리스트 기본 처리
        roomListView = (ListView)findViewById(R.id.msg_room_list);
        roomListView.setDivider(null);
        roomListView.setOnScrollListener(this);
        roomListView.setOnItemClickListener(this);
        roomListView.setOnItemLongClickListener(this);

        // 공유
        confirmButton = (CustomButton)findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        // Share mode shows the confirm button and hides intro_share; browse mode adds the ad
        // header, which is also what creates commsAdView.
        if (isShareMode) {
            findViewById(R.id.intro_share).setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            roomListView.addHeaderView(getHeaderView());
        }

        scrollTopButton = (ImageButton)findViewById(R.id.btn_top_scroll);
        scrollTopButton.setOnClickListener(this);

        noneMsgLayout = (NestedScrollView)findViewById(R.id.layout_none_msg);
        // Starts with the list shown; in browse mode this keeps the header just added only when ad
        // data exists and the screen is portrait.
        setViewNoneMsgCase(false);

		try {
            String tabId = PrefManager.getInstance().getMainTabAction(this);

            // A missing or non-numeric tab setting throws here and is only logged, which leaves
            // needsTabRedirect false; an exception from onTabSelected is caught the same way.
            if (Integer.parseInt(tabId) != 1) {
                needsTabRedirect = true;
                // the main screen makes this page at its start, beside its own tab, and the tab's
                // first pick is skipped: the page asks at its start what a pick asks
                onTabSelected();
            }
        } catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.e(e);
        }

        // In onCreate this is non-null only in browse mode, since getHeaderView is the only place
        // that sets it.
        if(commsAdView != null) commsAdView.registTokenReceiver();

        // receiver 등록. 메시지 처리 등.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE");
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG");
        filter.addAction("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG");
        filter.addAction("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG_DEL_UPDATED_ALL");
        filter.addAction("com.drabenia.android.brarinor.uc.action.MSG_ROOM_DELETED");
        filter.addAction("com.drabenia.android.brarinor.uc.action.MSG_GROUP_ROOM_NAME_CHANGED");
        filter.addAction("com.drabenia.android.brarinor.uc.action.MSG_GROUP_ROOM_IMAGE_CHANGED");
        filter.addAction("com.drabenia.android.brarinor.uc.action.MSG_ROOM_FAVORITE_CHANGED");
        filter.addAction("com.drabenia.android.brarinor.uc.action.MSG_ROOM_CAUTION_CHANGED");
        filter.addAction("com.drabenia.android.brarinor.uc.action.MY_CERTIFICATE_CHANGED");
        filter.addAction("com.drabenia.android.brarinor.uc.action.TAB_SELECT");
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_APP_CONFIG");
        filter.addAction("com.drabenia.android.brarinor.uc.action.ORIENTATION_CHANGE");
        roomReceiver = new MRoomListReceiver(this);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(roomReceiver, filter);

        registSecretBroadcastReceiver();
	}

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Also runs when onCreate returned early for the intro redirect.
        unregistSecretBroadcastReceiver();
        if(roomReceiver != null) LocalBroadcastManager.getInstance(mContext).unregisterReceiver(roomReceiver);
        if(commsAdView != null) commsAdView.unregistTokenReceiver();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // A tap on the ad header yields null here, because the header was added without data, so
        // it is ignored.
        MsgRoomData roomData = (MsgRoomData)adapterView.getItemAtPosition(position);
        if(roomData == null) return;

        // Share-mode checks run in order: system notice rooms, rooms that are not open, then
        // secret rooms that need a sync toast. A room that passes all three is picked unless it is
        // a one-to-one room with a blocked partner.
        if(isShareMode) {
            try {
                if(MsgUtil.isSystemNotiRoom(roomData.mRoomIDText)){
                    showToast(R.string.share_none_msg_room);
                } else if(!roomData.isOpen){
                    showToast(R.string.activated_msg_room_guide);
                } else if(roomData.isSecretRoom(this) && checkShowSecureSyncToast(this)) {
                    // toast 띄우고 아무것도 안함.
                } else {
                    try {
                        // For one-to-one rooms, each member CMN other than the user's own is
                        // looked up; the first blocked buddy found shows a toast and stops the
                        // pick.
                        if(!roomData.isGroup){
                            ArrayList<String> cmnList = roomData.getRoomBuddyCmnList(mContext);
                            if(cmnList != null && cmnList.size() > 0){
                                String myCmn = LoginUtils.getLoginCMN(mContext);
                                int cmnSize = cmnList.size();
                                for(int ii=0;ii<cmnSize;ii++){
                                    if(!myCmn.equals(cmnList.get(ii))){
                                        Buddy buddy = BuddyManager.getInstance(mContext).getBuddyByCMN(cmnList.get(ii));
                                        if(buddy != null && buddy.isBlocked()){
                                            showToast(R.string.block_friend_msg_room);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    } catch(Exception ex) {
                        // A failure during the blocked-buddy check is logged, and the room is
                        // still picked.
                        if(LogConfig.LOG_ENABLE) AppLogger.e(ex);
                    }
                    checkedRoomHolder.setCheck(roomData);
                }
            } catch(Exception ex) {
                // Any other failure in the checks above also ends in picking the room.
                checkedRoomHolder.setCheck(roomData);
            }
        } else {
            try {
                // When this returns true for a secret room, the room is not opened.
                if(roomData.isSecretRoom(this) && checkShowSecureSyncDialog(this,false)) {
                    // 다이얼로그 띄우고 아무것도 안함.
                } else {
                    MsgListLauncher.gotoMsgList(mContext, roomData,null);
                }
            } catch(Exception ex) {
                if(LogConfig.LOG_ENABLE) AppLogger.e(ex);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {

        // No menus in share mode; returning false leaves the long press unconsumed.
        if(isShareMode) return false;

        MsgRoomData roomData = (MsgRoomData)adapterView.getItemAtPosition(position);
        if(roomData == null) return false;

        if ( roomDialogHelper == null ) roomDialogHelper = new MsgRoomMenuHelper(this);
        roomDialogHelper.showMsgDialog(roomData);
        StatHelper.sendStat(mContext,"/msgbox/q/menu");

        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops the ad countdown while paused; onResume requests the ad again through
        // requestCommsAd.
        if(commsAdView != null) commsAdView.cancelCountDownTimer();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
	public final void onResume() {
		super.onResume();

        if(!hasResumed) hasResumed = true;

        // Each resume reloads the list, and the init flag is true only in share mode.
        sendUnreadCountBroadcast(isShareMode);

        requestCommsAd();
	}

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The top button appears once the first visible row is past both the visible row count and
        // 5, hides below row 5, and keeps its state in between. With 8 rows visible, it shows from
        // row 9 and hides at row 4.
        if (firstVisibleItem > Math.max(visibleItemCount, 5)) {
            setScrollTopButtonVisible(true);
        } else if (firstVisibleItem < 5){
            setScrollTopButtonVisible(false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Only a user drag hides the keyboard; flings and programmatic scrolls do not.
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            AndroidUtil.hideKeyboard(this,absListView);
        }
    }

    public void requestRoomFavorite(String roomKey, boolean isAdd) {

        String msg = getString(R.string.processing_roomlist_mark);
        if(!isFinishing()){
            // Dialog and key listener are built on the first call; later calls only show the same
            // dialog again.
            if ( progressDialog == null ) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(msg);
                progressDialog.setOnKeyListener(new MRoomListKeyListener(this,msg));
            }
            progressDialog.show();
        }
        // The request is sent even while the activity is finishing, in which case no dialog is
        // shown.
        MsgRoomRequests.getInstance().requestWB_ROOM_MARK(this, "msg_list", roomKey, isAdd);
    }

    public void setRoomAlarm(String roomKey) {

        MsgUtil.setMsgRoomAlarm(mContext, roomKey);
        // The state is read after setMsgRoomAlarm, so the toast reports the setting as it is now.
        showToast(MsgUtil.isMsgRoomAlarmOn(mContext, roomKey) ? R.string.mdp_main_turn_on_alarm : R.string.mdp_main_turn_off_alarm);

        // 롱클릭 액션 이벤트가 아닌 알람 설정에 대한 브로트 캐스트.
        sendUnreadCountBroadcast(false);
    }

    /**
     * True shows the empty-list layout and removes the ad header; false hides that layout and
     * keeps the header only when ad data exists in portrait. Nothing happens without
     * noneMsgLayout, and the header is left alone while commsAdView is null.
     */
    public void setViewNoneMsgCase(boolean isViewNoneContents) {
        if(noneMsgLayout != null) {
            noneMsgLayout.setVisibility(isViewNoneContents ? View.VISIBLE : View.GONE);

            if(commsAdView != null) {
                boolean hasAdViews = commsAdView.hasCommsAdData();

                // 리스트 보여지는 때
                if(!isViewNoneContents) {
                    // 광고 처리 : 서버광고 데이터 존재하고, 가로 상태 아닐 때.
                    if(hasAdViews && screenOrientation == Configuration.ORIENTATION_PORTRAIT ) {
                        getHeaderView().setVisibility(View.VISIBLE);
                        // The header count check keeps the same header from being added twice.
                        if(roomListView.getHeaderViewsCount() < 1) roomListView.addHeaderView(getHeaderView());
                    } else {
                        // Visibility stands in for attachment: the header is removed only while
                        // visible, and setting it GONE first keeps a later call from removing it
                        // again.
                        if(this.getHeaderView().getVisibility() == View.VISIBLE) {
                            this.getHeaderView().setVisibility(View.GONE);
                            roomListView.removeHeaderView(this.getHeaderView());
                        }
                    }
                    // 대화목록 없을 때
                } else {
                    // 광고 처리
                    if(this.getHeaderView().getVisibility() == View.VISIBLE) {
                        this.getHeaderView().setVisibility(View.GONE);
                        roomListView.removeHeaderView(this.getHeaderView());
                    }
                }
            }
        }

    }

    /**
     * Gives helpers the base class's mContext, while getRoomReceiverContext gives this activity
     * itself.
     */
    public static Context contextOf(MRoomListActivity activity) {
        return activity.mContext;
    }

    public static Context getRoomReceiverContext(MRoomListActivity activity) {
        return activity;
    }

    /**
     * Reloads the room list from the rooms kept on the device.
     */
    public void refreshRoomList(boolean isInitShareCheckData) {
        sendUnreadCountBroadcast(isInitShareCheckData);
    }

    /**
     * The chat tab was chosen: the list is shown again and the server is asked for changed rooms.
     */
    public void onTabSelected() {
        // Reloads locally first, then asks the server in the background for the room list tagged
        // mr_refresh, then requests the config.
        refreshRoomList(false);
        MsgRoomRequests.getInstance().requestWB_GET_ROOM_LIST_BACKGROUND(mContext, "mr_refresh");
        requestAppConfig();
    }

    /**
     * Asks for the client configuration (the AI bot among it); the screen listens for its answer
     * (RESPONSE_APP_CONFIG).
     */
    public final void requestAppConfig() {
        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_APP_CONFIG");
        intent.putExtra("ACTION_COMMAND", "APP_CONFIG_MDP");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Continues only when title equals the ID of the room that roomDialogHelper last held; a null
     * title or a different ID returns, and with no helper or no room the lookup throws and the
     * catch returns.
     */
    public static void handleRoomResponse(MRoomListActivity activity, int type, String title) {
        if(title == null) return;

        try {
            if(!title.equals(activity.roomDialogHelper.roomData.mRoomIDText)) {
                return;
            }
        } catch(Exception ex) {
            return;
        }

        if ( activity.roomDialogHelper == null ){ activity.roomDialogHelper = new MsgRoomMenuHelper(activity); }

        // Delete mode is cleared and the progress dialog closed for every matching answer, whether
        // it succeeded or not.
        if ( activity.roomDialogHelper.isRoomDelMode ){ activity.roomDialogHelper.isRoomDelMode = false; }
        activity.roomDialogHelper.closeProgressDialog();

        String msg;
        switch (type) {
            // Types 100 and 1006 reload the list; any other type shows the common error dialog.
            case 100:
            case 1006:
                activity.sendUnreadCountBroadcast(false);
                break;
            default :
                msg = activity.getString(R.string.common_error_message);
                DialogUtils.show(activity.mContext, activity.getString(R.string.no), msg);
                break;
        }

    }

}
