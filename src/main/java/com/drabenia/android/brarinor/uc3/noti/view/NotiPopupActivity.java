/*
 * Collects incoming notification intents as pages of a ViewPager in a popup that can appear over
 * the lock screen, and lets the user page through them, reply, jump to the main screen or the
 * notification settings, or dismiss. onCreate registers a screen-off receiver, sends the user to
 * the intro screen when started from recents, builds the views and passes the launching intent to
 * showNotification. onNewIntent passes later intents the same way and restarts the keep-screen-on
 * timer. showNotification appends an item and decides whether to move to it, and bindItem then
 * fills the title, page indicator and reply controls from whichever page is current.
 */
package com.drabenia.android.brarinor.uc3.noti.view;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.action.ActionConstants;
import app.log.AppLogger;
import app.log.DebugUtils;
import app.log.LogConfig;
import app.file.share.BrariNorUCNavi;
import app.noti.ui.NotiEditWatcher;
import app.noti.ui.NotiInfo;
import app.noti.ui.NotiListItem;
import app.noti.ui.NotiPagerAdapter;
import app.noti.ui.NotiPagerListener;
import app.noti.ui.NotiTouchListener;
import app.noti.ui.ScreenFlagClearer;
import app.noti.ui.ScreenOffReceiver;
import app.notification.NotificationHelper;
import app.stat.StatHelper;
import app.async.StringUtil;
import app.util3.AndroidUtil;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.setting.NotiActivity;
import com.drabenia.android.brarinor.uc3.setting.NotiNewActivity;
import com.drabenia.android.brarinor.uc.BrariNorUCIntroActivity;

import java.util.ArrayList;

public class NotiPopupActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;
	/**
	 * Delay in milliseconds (5000 = 5 s) between startTimer and the run of timerRunnable.
	 */
	public final long TIMEOUT = 5000L;
	
	/**
	 * Wall-clock milliseconds of the latest startTimer call; -1 until the first one.
	 */
	public long lastStartTime = -1L;
	
	public ViewPager viewPager;
	
	public TextView titleTxt;
	public TextView pageTxt;
	public EditText replyEdit;
	
	public View layPrevPage;
	public View layNexPage;
	public TextView sendBtn;
	/**
	 * Captured once in onCreate, before updateSendButton swaps in the disabled shape, so the
	 * enabled look can be restored later.
	 */
	private Drawable sendBtnBackground;
	
	public View layBottom;
	
	/**
	 * timerHandler and timerRunnable are both non-null only while a delayed run may be pending;
	 * startTimer replaces them and stopTimer clears them.
	 */
	public Handler timerHandler           = null;
	public ScreenFlagClearer timerRunnable      = null;
	public ScreenOffReceiver screenOffReceiver = null;
	
	/**
	 * Read by recordLaunchStat, which sends the launch stat only while this is false;
	 * showNotification sets it briefly around page moves.
	 */
	public boolean launchStatSent = false;
	
	/**
	 * Set only by onNewIntent.
	 */
	public Intent lastIntent = null;
	
	public final NotiPagerListener pageChangeListener = new NotiPagerListener(this);
	public NotiPagerAdapter adapter;
	

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 화면 wakelock 건다.
		NotificationHelper.acquireScreenWakeLock(this);
		
		// 스크린 off Receiver 등록
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);	
		
		final KeyguardManager km = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
		// The user-present action is added only if the keyguard restricts input at creation time;
		// the filter is not updated later.
		if ( km != null && km.inKeyguardRestrictedInputMode() )
		{
			//잠금화면이 활성일 경우만
			intentFilter.addAction(Intent.ACTION_USER_PRESENT);	
		}
		
		screenOffReceiver = new ScreenOffReceiver(this);
		
		// When AndroidUtil.hasAndroidU() is true, the receiver is registered as not exported
		// through ContextCompat; otherwise the plain registerReceiver overload is used.
		if (AndroidUtil.hasAndroidU()) {
			ContextCompat.registerReceiver(this, screenOffReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(screenOffReceiver, intentFilter);
		}
			
		// 최근 실행 목록에서 실행된 경우(또는 확인 중 오류 시) 인트로로 이동
		boolean launchedFromHistory = true;
		// launchedFromHistory starts as true, so if reading the flags throws, the activity still
		// goes to the intro screen.
		try {
			if( (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) > 0 ) {
				if (LogConfig.LOG_ENABLE) AppLogger.d( "PUSH", "홈스크린화면에서 홈버튼을 롱클릭함으로써 뜨게 되는 최근실행목록을 통해 실행됨");
			} else {
				launchedFromHistory = false;
			}
		}
		catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.e(e);
		}
		
		// Returning here skips setContentView, leaving adapter null, so showNotification returns
		// at once for this and any later intent.
		if (launchedFromHistory) {
			BrariNorUCNavi.gotoActivity(mContext, BrariNorUCIntroActivity.class);
			return;
		}
		
		// 락화면 위에 전체화면으로 표시하고, 화면을 켠다
		getWindow().addFlags( 
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
			|   WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
			|   WindowManager.LayoutParams.FLAG_FULLSCREEN );
		
		setContentView(R.layout.noti_popup);

		adapter = new NotiPagerAdapter();
		adapter.items = new ArrayList<>();
		adapter.mContext = mContext;
		
		viewPager = (ViewPager)findViewById(R.id.noti_pager);
		viewPager.setAdapter(adapter);
		// Clearing first guarantees pageChangeListener is the only page-change listener on the
		// pager.
		viewPager.clearOnPageChangeListeners();
		viewPager.addOnPageChangeListener(pageChangeListener);
		
		titleTxt = (TextView)findViewById(R.id.noti_title);
		pageTxt = (TextView)findViewById(R.id.lbl_noti_page);
		
		layPrevPage = findViewById(R.id.lay_noti_page_prev);
		layNexPage = findViewById(R.id.lay_noti_page_next);
		layBottom = findViewById(R.id.lay_noti_bottom);
		
		replyEdit = (EditText)findViewById(R.id.noti_edit_reply);
		if (replyEdit != null) {
	        replyEdit.addTextChangedListener(new NotiEditWatcher(this));			
		}
		sendBtn = (TextView)findViewById(R.id.noti_btn_reply);
		sendBtnBackground = sendBtn.getBackground();
		
		//버튼
		findViewById(R.id.noti_btn_confirm).setOnClickListener(this);
		findViewById(R.id.noti_btn_open).setOnClickListener(this);
		findViewById(R.id.noti_btn_setting).setOnClickListener(this);
		
		layPrevPage.setOnClickListener(this);
		layNexPage.setOnClickListener(this);
		sendBtn.setOnClickListener(this);
		
		EditText infoEdit = (EditText)findViewById(R.id.noti_edit_info);
		infoEdit.setVisibility(View.GONE);
		
		// The launching intent is shown here without startTimer; only onNewIntent starts the
		// timer.
		showNotification(getIntent());
	}

	@Override
	public final void onStop() {
		super.onStop();
		
		AndroidUtil.hideKeyboard(mContext, replyEdit);
	}

	@Override
	public final void onDestroy() {
	    super.onDestroy();
		// Nulling the field after unregistering makes a repeated call skip the receiver entirely.
		if (screenOffReceiver != null) {
			try {
				unregisterReceiver(screenOffReceiver);
			} catch (Exception e) {
				// 이미 해제된 경우 무시
			}
			
			screenOffReceiver = null;
		}		
	}

	@Override
	public final void onResume() {
	    super.onResume();
		// 센서에 의한 화면 회전을 사용하지 않는다.
		try {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.e(e);
		}
		
		//wakelock 해제한다.
		NotificationHelper.releaseScreenWakeLock();
	}

	@Override
	public final void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
		// Order matters: the item is added and bound first, then the keep-screen-on timer
		// restarts, and only then is the intent stored.
		showNotification(intent);
		
		startTimer();
		
		lastIntent = intent;
	}
	
	public final void showNotification(Intent intent) {

		// adapter is null when onCreate redirected to the intro screen.
		if (adapter == null) {
			return;
		}
		
		// Only types 12 and 17 are shown; an intent without a "Type" extra defaults to 12 and is
		// accepted.
		final int peekType = intent.getIntExtra("Type", 12);
		if (peekType != 12
				&& peekType != 17) {
			return;
		}
		final int notiFromType = intent.getIntExtra(
				"notification_from_type", 0);
		final boolean preview = intent.getBooleanExtra(
				"notification_preview", false);
		final String roomId = intent.getStringExtra("RoomID");
		final String roomName = intent
				.getStringExtra("RoomName");
		final String moimId = intent.getStringExtra("MOIM_ID");
		final String senderCmn = intent
				.getStringExtra("notification_sender_cmn");
		final String senderName = intent
				.getStringExtra("notification_sender_name");
		final String msgtime = intent
				.getStringExtra("notification_time");
		final int contentsType = intent.getIntExtra(
				"notification_contents_type", 65);
		final String contents = intent
				.getStringExtra("notification_contents");
		final MeldeniaDetailData meldeniaDetailData = intent.getParcelableExtra("notification_meldenia");

		NotiListItem item = new NotiListItem(mContext, notiFromType, peekType,
				preview, roomId, roomName, senderCmn, senderName,
				contentsType, contents, meldeniaDetailData);
		item.intent = intent;
		item.moimId = moimId;	// MOIM_ID
		item.time = msgtime;
		adapter.addItem(item);

		// The code treats the newly added item as the last page, at index addedNotiCnt - 1.
		int addedNotiCnt = adapter.getCount();

		// With an empty reply box the pager follows new items only if this is the first item or
		// the user was on the previous last page; e.g. after adding a third item, a user on index
		// 1 moves to index 2, while a user on index 0 stays put.
		if (StringUtil.isNullOrBlank(replyEdit.getText().toString())) {
			if (addedNotiCnt == 1
					|| getCurrentNoti().equals(
							adapter.getItem(addedNotiCnt - 2))) {
				// For type 12, launchStatSent reads as true while setCurrentItem runs and is then
				// restored, so code run during the page change sees the stat as sent without
				// changing what recordLaunchStat does later.
				boolean isSendBeforeStat = launchStatSent;
				if (peekType == 12) {
					launchStatSent = true;
				}
				viewPager.setCurrentItem(addedNotiCnt - 1);
				if (peekType == 12) {
					launchStatSent = isSendBeforeStat;
				}
			}
		} else {
			// With a draft typed, the pager moves only when the new item belongs to the same room
			// as the current page, so the draft stays with its room; a null roomId never moves it.
			NotiListItem currT = getCurrentNoti();
			String currRoomId = currT.roomId;

			if (roomId != null && roomId.equals(currRoomId)) {
				boolean isSendBeforeStat = launchStatSent;
				if (peekType == 12) {
					launchStatSent = true;
				}
				viewPager.setCurrentItem(addedNotiCnt - 1);
				if (peekType == 12) {
					launchStatSent = isSendBeforeStat;
				}
			}
		}

		// Binding uses the current page's own Type, which differs from the new intent's when the
		// pager did not move.
		bindItem(getCurrentNoti().intent.getIntExtra("Type", 12));
	}
	
	
	@Override
	public void onBackPressed() {		
		stopTimer();
		finish();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.lay_noti_page_prev:
			viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
			break;
		case R.id.lay_noti_page_next:
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			break;
		case R.id.noti_btn_open:
		       // 통합 메인으로 이동.
	        {
	            // This local shadows the lastIntent field; it is the current page's intent, and
	            // the draft reply text goes along with it.
	            Intent lastIntent = getCurrentNoti().intent;
                if (lastIntent != null) {
					BrariNorUCNavi.gotoMainActivityFromNotiPopup(mContext, lastIntent, replyEdit.getText().toString());
					stopTimer();
					finish();						
				}
	        }
			break;
		case R.id.noti_btn_setting:
			recordLaunchStat();			
			
			
			Intent intent;
			// NotificationHelper.isUseChannelAlarm() picks which settings screen opens.
			if (NotificationHelper.isUseChannelAlarm()) {
				intent = new Intent(mContext, NotiNewActivity.class);
        	} else {
        		intent = new Intent(mContext, NotiActivity.class);
        	}
			
			
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			stopTimer();
			finish();			
			break;
		case R.id.noti_btn_confirm:
			recordLaunchStat();
			
			stopTimer();
			finish();
			break;
		case R.id.noti_btn_reply:
			recordLaunchStat();
			// The reply stat is sent after the launch stat, whether or not the send then passes
			// the checks.
			StatHelper.sendStat(mContext, "/msg/popupreply");
			
			// 키보드 숨김
			AndroidUtil.hideKeyboard(mContext, replyEdit);

			String senderId = getCurrentNoti().roomId;
			String msg = replyEdit.getText().toString();

			// Each check returns -1 on success; any other value is passed to showToastCenter and
			// stops the send. The message is checked before the room.
			int resultTextCheckCd = NotificationHelper.checkSendAvailable(mContext, msg);

			if (resultTextCheckCd > -1) {
				showToastCenter(resultTextCheckCd);
				break;
			}

			resultTextCheckCd = NotificationHelper.checkSendValidRoom(mContext, senderId);

			if (resultTextCheckCd > -1) {
				showToastCenter(resultTextCheckCd);
				break;
			}

			// The broadcast is limited to this app's package and carries the current page's room
			// and the typed text; the box is cleared only after it is sent.
			Intent directSendMessageIntent = new Intent();
			directSendMessageIntent.setAction(ActionConstants.MSG_DIRECT_SEND_FROM_POPUPNOTI);
			directSendMessageIntent.setPackage(getPackageName());
			directSendMessageIntent.putExtra("RoomID", senderId);
			directSendMessageIntent.putExtra("Message", msg);
			
			sendBroadcast(directSendMessageIntent);
			
			replyEdit.setText("");
			break;
		}
	}
	
	/**
	 * titleId is used only when on is false; -1 means no touch listener is attached. bindItem
	 * passes either noti_reply_unavailable or the code from checkSendBtnEnable.
	 */
	public final void setReplyMode(int titleId, boolean on) {
		
		layBottom.setVisibility(View.VISIBLE);
		if (on) {
			
			replyEdit.setFocusableInTouchMode(true);
			replyEdit.setOnTouchListener(null);

			updateSendButton(true);
			
		}
		else {
			 // 키보드 숨김
			AndroidUtil.hideKeyboard(this, replyEdit);
			replyEdit.setFocusable(false);
			
			// titleId가 있을 경우에만 터치 리스너를 건다.
			if ( titleId != -1 ){
				replyEdit.setOnTouchListener(new NotiTouchListener(this, titleId));
			}
			
			// sendbutton control.
			updateSendButton(false);
		}
	}
	
	/**
	 * Even with enable true the button stays disabled unless the reply box is focusable in touch
	 * mode and its trimmed text is non-empty; e.g. "  " keeps it disabled.
	 */
	public final void updateSendButton(boolean enable){
		try {
			
			if (sendBtn != null) {
				if (enable) {
					if((replyEdit != null && replyEdit.isFocusableInTouchMode())
						&& replyEdit.getText().toString().trim().length() > 0) {
						sendBtn.setBackground(sendBtnBackground);
						sendBtn.setSelected(true);
				       	sendBtn.setClickable(true);
					} else {
						sendBtn.setBackgroundResource(R.drawable.shape_rect_noti_send_disable);
				        sendBtn.setSelected(false);
				       	sendBtn.setClickable(false);
					}
				} else {
					sendBtn.setBackgroundResource(R.drawable.shape_rect_noti_send_disable);
			        sendBtn.setSelected(false);
			       	sendBtn.setClickable(false);					
				}				
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.e(e);
		}
	}
	
	public final void updatePageIndicator() {
		
		// Converts the pager's 0-based index to 1-based; on index 1 of 3 this shows "2/3" with
		// both arrows visible, and on "3/3" the next arrow is hidden.
		int position = viewPager.getCurrentItem() + 1;
		int totalCount = adapter.getCount();
		
		pageTxt.setText(String.format("%1$d/%2$d", position, totalCount));
		pageTxt.setVisibility(View.VISIBLE);
		
		if (position > 1) {
			layPrevPage.setVisibility(View.VISIBLE);
		}
		else {
			layPrevPage.setVisibility(View.INVISIBLE);
		}
		
		if (position < totalCount) {
			layNexPage.setVisibility(View.VISIBLE);
		}
		else {
			layNexPage.setVisibility(View.INVISIBLE);
		}
	}
	

	/**
	 * Needs both adapter and viewPager, so it is only usable after onCreate has passed the
	 * redirect check.
	 */
	public final NotiListItem getCurrentNoti() {
		return adapter.getItem(viewPager.getCurrentItem());
	}
	
	public final void recordLaunchStat() {
		if (!launchStatSent) {
			StatHelper.sendStat(mContext, "/app/launch");
			launchStatSent = true;
		}
	}

	public void startTimer() {
		lastStartTime = System.currentTimeMillis();
		
		try {
			// 화면 켜짐 유지
			if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
			
			long time = TIMEOUT;	        
			// Any pending run is removed before the runnable is replaced, so at most one delayed
			// run from this method is queued.
			if (timerRunnable != null && timerHandler != null) {
				timerHandler.removeCallbacks(timerRunnable);
			}

			timerHandler = null;
			timerRunnable = new ScreenFlagClearer(this); 
			
			// Posting on the main looper runs the runnable on the UI thread, TIMEOUT ms after the
			// latest startTimer call.
			timerHandler = new Handler(Looper.getMainLooper());
			timerHandler.postDelayed(timerRunnable, time);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.e(e);
		}
	}	
	public void stopTimer() {
		
		try {
			// Both fields are nulled after removal, so a later startTimer or stopTimer finds
			// nothing pending.
			if (timerRunnable != null && timerHandler != null) {
				timerHandler.removeCallbacks(timerRunnable);
			}      	        

			timerRunnable = null;      
			timerHandler = null;
			
			// 화면 켜짐 유지 해제
			if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.e(e);
		}
	}
	
	
	/**
	 * Type 17 pages always get reply turned off; other types enable reply depending on
	 * checkSendBtnEnable. A null item or one with preview false goes straight to
	 * showFallbackTitle.
	 */
	public final void bindItem(int peekType) {
		// 1. activity바인딩
		final NotiInfo item = getCurrentNoti();

		if (peekType == 17) {

			if (item != null && item.preview) {
				try {

					titleTxt.setText(NotificationHelper.makeTreeMsgTitle(mContext, item.preview, item.senderName, item.roomName));

					if (DebugUtils.isTestPushNoti()) {
						int notiFromType = item.notiFromType;
					    DebugUtils.setDevPushNotiColor(notiFromType,"#4386ac",titleTxt);
					}

					updatePageIndicator();
					// noti_reply_unavailable is passed as titleId, so touching the disabled reply
					// box is handed to NotiTouchListener with that string.
					setReplyMode(R.string.noti_reply_unavailable, false);
				}
			    catch (Exception e) {
			        if (LogConfig.LOG_ENABLE) AppLogger.e(e);
					showFallbackTitle(peekType);
				}
			} else {
				showFallbackTitle(peekType);
			}
			
		} else {
			if (item != null && item.preview) {
				try {
					// 2. 내용 바인딩
				 	titleTxt.setText(NotificationHelper.getMsgPopupTitle(mContext, item.preview, item.roomId, item.senderName));
				 	
					if (DebugUtils.isTestPushNoti()) {
						int notiFromType = item.notiFromType;
					    DebugUtils.setDevPushNotiColor(notiFromType,"#4386ac",titleTxt);
					}
					
					updatePageIndicator();
					
					// A non-negative code disables reply and becomes the touch listener's titleId;
					// any negative code, e.g. -5, is normalised to -1 and reply stays enabled.
					int sendBtnEnableResultCd = NotificationHelper.checkSendBtnEnable(this, item.roomId);
					boolean canSendBtnEnable = true;
					
					if (sendBtnEnableResultCd > -1) {
						canSendBtnEnable = false;
					}
					else {
						sendBtnEnableResultCd = -1;
					}
	
					setReplyMode(sendBtnEnableResultCd, canSendBtnEnable);
				} catch (Exception e) {
					if (LogConfig.LOG_ENABLE) AppLogger.e(e);
					showFallbackTitle(peekType);
				}
			} else {
				showFallbackTitle(peekType);
			}
		}
	}
	
	
	/**
	 * Hides the page indicator, both arrows and the bottom reply bar, so the popup shows only a
	 * generic title for the type.
	 */
	public final void showFallbackTitle(int peekType) {		
	 	if (peekType == 17) {
	 		titleTxt.setText(R.string.noti_title2);
	 	}
	 	else {
	 		titleTxt.setText(R.string.msg_noti_dialog_title ) ;
	 	}
		pageTxt.setVisibility(View.GONE);
		layPrevPage.setVisibility(View.INVISIBLE);
		layNexPage.setVisibility(View.INVISIBLE);
		layBottom.setVisibility(View.GONE);
	}
}
