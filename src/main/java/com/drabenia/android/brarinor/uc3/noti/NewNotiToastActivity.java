/*
 * Shows incoming notifications as a popup over the lock screen, one pager page per message (12) or
 * tree (17) item. onCreate may take a wake lock and registers ScreenReceiver. When launched from
 * history it only opens the intro screen; otherwise it builds the pager and reply box and then
 * passes the intent to handleIntent. handleIntent, called from onCreate and onNewIntent, appends a
 * ToastItem, picks the page to show, and calls updateContent to refresh the title, page controls
 * and reply state. onNewIntent also restarts a 5 second auto-close timer. dismiss cancels that
 * timer, clears keep-screen-on and finishes, and the send button posts the reply text to the
 * current item's room.
 */
package com.drabenia.android.brarinor.uc3.noti;

import Uxpp.UC.R;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;
import com.drabenia.android.brarinor.lib.stat.AnalyticsLogger;
import com.drabenia.android.brarinor.uc.BrariNorUCIntroActivity;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.MainActivity;
import com.drabenia.android.brarinor.uc3.msg.data.RoomData;
import com.drabenia.android.brarinor.uc3.msg.manager.MessageRoomManager;
import com.drabenia.android.brarinor.uc3.msg.manager.MessageStatusUtil;
import com.drabenia.android.brarinor.uc3.msg.manager.ReadReceiptSender;
import com.drabenia.android.brarinor.uc3.setting.NotiActivity;
import com.drabenia.android.brarinor.uclib.BuddyActionHelper;
import com.drabenia.android.util.NetworkUtil;
import app.async.StringUtil;

public class NewNotiToastActivity extends BaseActivity implements View.OnClickListener {

	// 가장 최근에 받은 인텐트
	Intent pendingIntent = null;

	// 화면이 꺼지지 않게 하는 WakeLock
	private PowerManager.WakeLock wakeLock = null;

	/**
	 * Auto-close delay in milliseconds, read each time scheduleAutoClose runs.
	 */
	private long autoCloseDelay = 5 * 1000;

	/**
	 * Wall-clock milliseconds of the last scheduleAutoClose call, or -1 before the first one.
	 */
	long lastShownTime = -1;

	/**
	 * handler and closeTask are always replaced or cleared together in cancelAutoClose and
	 * scheduleAutoClose, so at most one close task is pending.
	 */
	private Handler handler = null;
	private CloseTask closeTask = null;
	private ScreenReceiver screenReceiver = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 화면이 꺼지지 않게 함
		if (AndroidUtil.isWakeLockNeeded()) {
			PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK
					| PowerManager.ACQUIRE_CAUSES_WAKEUP, getClass().getName());
			// Held from onCreate only until the first onResume, which releases it and sets it to
			// null.
			if (wakeLock != null) {
				wakeLock.acquire();
			}
		}

		// 화면이 사라지는 시점을 감지할 리시버를 등록한다
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		// 잠금 화면인 경우 잠금 해제도 감지한다
		if (keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode()) {
			// The unlock action is added only if the keyguard is up when the activity is created.
			intentFilter.addAction(Intent.ACTION_USER_PRESENT);
		}
		screenReceiver = new ScreenReceiver(this);
		// Registered before the history check, so the early returns below still leave the receiver
		// for onDestroy to unregister.
		registerReceiver(screenReceiver, intentFilter);

		try {
			// 히스토리에서 실행된 경우(FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) 인트로 화면을 띄우고 더 진행하지 않는다
			if ((getIntent().getFlags() & 0x00100000) > 0) {
				BuddyActionHelper.launch(mContext, BrariNorUCIntroActivity.class);
				return;
			}
		} catch (Exception e) {
			// getFlags 를 호출 할 수 없는 예외 상황
			BuddyActionHelper.launch(mContext, BrariNorUCIntroActivity.class);
			return;
		}

		setContentView(R.layout.msgnoti);

		// 잠금 화면 위에 전체 화면으로 표시하고 화면을 켠다
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// adapter is set only past the history check; handleIntent returns early while adapter is
		// null.
		adapter = new ToastAdapter(mContext);

		pager = (androidx.viewpager.widget.ViewPager) findViewById(R.id.pager_msg);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ToastPageListener(this));

		titleTextView = (TextView) findViewById(R.id.text_title);
		pageTextView = (TextView) findViewById(R.id.text_page);

		beforeView = findViewById(R.id.image_msg_before);
		nextView = findViewById(R.id.image_msg_next);

		replyLayout = findViewById(R.id.layout_direct_reply);
		replyEdit = (EditText) findViewById(R.id.edit_message);
		if (replyEdit != null) {
			replyEdit.addTextChangedListener(new ReplyTextWatcher(this));
		}
		sendButton = (Button) findViewById(R.id.button_send);

		findViewById(R.id.button_open).setOnClickListener(this);
		findViewById(R.id.button_close).setOnClickListener(this);
		findViewById(R.id.button_setting).setOnClickListener(this);
		beforeView.setOnClickListener(this);
		nextView.setOnClickListener(this);
		sendButton.setOnClickListener(this);

		EditText dummy = (EditText) findViewById(R.id.edit_dummy);
		dummy.setVisibility(View.GONE);

		// The initial intent does not start the auto-close timer; only onNewIntent schedules it.
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		handleIntent(intent);
		scheduleAutoClose(); // 자동 닫기 시간 재설정

		// 가장 최근에 보여진 메시지를 저장
		pendingIntent = intent;
	}

	@Override
	public void onResume() {
		super.onResume();

		/*
		 * 센서를 사용하지 않는 화면 방향으로 고정한다
		 */
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

		// After release the field is set to null, so later resumes skip this block.
		if (AndroidUtil.isWakeLockNeeded()) {
			if (wakeLock != null) {
				wakeLock.release();
				wakeLock = null;
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Hides the soft keyboard once the popup is no longer visible.
		AndroidUtil.hideKeyboard(mContext, replyEdit);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (screenReceiver != null) {
			// Failures while unregistering are ignored, and clearing the field keeps a second
			// onDestroy from unregistering again.
			try {
				unregisterReceiver(screenReceiver);
			} catch (Exception e) {
			}
			screenReceiver = null;
		}
	}

	@Override
    public void onBackPressed() {
		dismiss();
        return;
    }

	//
	// Auto close
	//

	final void dismiss() {

		// 자동 닫기가 실행된 상태에선 Flag_Keep_Screen_On 이 붙어 있으므로 제거
		try {
			cancelAutoClose();
			// scheduleAutoClose sets this flag, so clearing it here lets the screen time out once
			// the popup is gone.
			if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		} catch (Exception e) {
		}

		finish();
	}

	public final void scheduleAutoClose() {

		lastShownTime = System.currentTimeMillis();

		try {

			// 다시 대기시에 화면이 꺼지지 않도록 한다
			if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) {
				// Keeps the screen on while the close timer runs; dismiss removes the flag.
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}

			long closeDelay = autoCloseDelay;

			// try autoclose
			cancelAutoClose();
			closeTask = new CloseTask(this);
			handler = new Handler();
			handler.postDelayed(closeTask, closeDelay);

		} catch (Exception e) {
		}
	}

	private void cancelAutoClose() {
		if (closeTask != null && handler != null) {
			handler.removeCallbacks(closeTask);
		}
		closeTask = null;
		handler = null;
	}

	/**
	 * logLaunch sends "/app/launch" at most once per instance; selectPage sets this to true around
	 * a type-12 page change and then restores it, so any logLaunch reached during that change
	 * sends nothing.
	 */
	private boolean reported = false;

	final void logLaunch() {
		// launch 로그는 한 번만 남긴다
		if (!reported) {
			AnalyticsLogger.sendPage(mContext, "/app/launch");
			reported = true;
		}

	}

	/** content 업투데이트 (17: 트리, 12: 메시지) */
	private void updateContent(int type) {
		// The tree path passes no room to updateReplyState, which therefore disables the reply box
		// with msg_cannot_reply.
		if (type == 17) {

			ToastItem item = currentItem();

			if (item != null && item.preview) {
				titleTextView
						.setText(NotiTitleUtil.getTitle(this.mContext, item.preview, item.title, item.subTitle));
				updatePageControls();

				replyLayout.setVisibility(View.VISIBLE);
				updateReplyState(null);
			} else {
				showEmptyState(17);
			}
		} else {

			ToastItem item = currentItem();
			if (item != null && item.preview) {
				MessageRoomManager roomManager = MessageRoomManager.getInstance(this.mContext);
				RoomData roomData = roomManager.getRoom(item.roomId);

				// When the room is unknown, no title, page text or reply view is changed.
				if (roomData != null) {
					String title = item.title;
					// A non-empty sender title is kept, and for group rooms it is wrapped with the
					// custom title (if any) and the room's extra text; an empty title falls back
					// to the app name.
					if (item.preview && !StringUtil.isEmpty(title)) {
						if (roomData.isGroup) {
							if (!StringUtil.isEmpty(roomData.customTitle)) {
								title = this.mContext.getString(R.string.group_msg_extra_noti_custom, title,
										roomData.customTitle, roomData.getExtraText(this.mContext));
							} else {
								title = this.mContext.getString(R.string.group_msg_extra_noti, title,
										roomData.getExtraText(this.mContext));
							}
						}
					} else {
						title = this.mContext.getString(R.string.app_name);
					}
					titleTextView.setText(title);
					updatePageControls();

					replyLayout.setVisibility(View.VISIBLE);
					updateReplyState(roomData);
				}
			}

			else {
				showEmptyState(12);
			}
		}

	}

	/** 메시지가 없는 경우 **/
	private void showEmptyState(int type) {
		if (type == 17) {
			titleTextView.setText(R.string.tree);
		} else {
			titleTextView.setText(R.string.app_name);
		}

		// The arrows become INVISIBLE so they keep their space, while the reply box is removed
		// with GONE.
		pageTextView.setVisibility(View.GONE);
		beforeView.setVisibility(View.INVISIBLE);
		nextView.setVisibility(View.INVISIBLE);

		replyLayout.setVisibility(View.GONE);
	}

	private void updatePageControls() {
		// current is 1-based and count comes from adapter.b(); e.g. index 1 with a count of 3
		// shows "2/3" with both arrows, and index 2 hides the next arrow.
		int current = pager.getCurrentItem() + 1;
		int count = adapter.b();

		pageTextView.setText(String.format("%1$d/%2$d", current, count));

		if (current > 1) {
			beforeView.setVisibility(View.VISIBLE);
		} else {
			beforeView.setVisibility(View.INVISIBLE);
		}

		if (current < count) {
			nextView.setVisibility(View.VISIBLE);
		} else {
			nextView.setVisibility(View.INVISIBLE);
		}
	}

	private void updateReplyState(RoomData roomData) {

		// The first matching check wins. isReplyDisabled blocks replies without an error string,
		// so no touch listener is installed, and the restriction check applies only to non-group
		// rooms.
		boolean enabled = true;
		int errorString = -1;

		if (roomData == null) {
			enabled = false;
			errorString = R.string.msg_cannot_reply;
		} else if (!roomData.isOpen) {
			enabled = false;
			errorString = R.string.msg_close_room;
		} else if (MessageStatusUtil.isReplyDisabled(roomData.roomId)) {
			enabled = false;
		} else if (!roomData.isGroup && MessageStatusUtil.isReplyRestricted(roomData.roomId)) {
			enabled = false;
			errorString = R.string.msg_cannot_reply;
		}

		if (enabled) {

			replyEdit.setFocusableInTouchMode(true);

			// 답장을 할 수 있을 때는 touch listener 를 null 로
			replyEdit.setOnTouchListener(null);

			setSendEnabled(true);
		}

		else {

			AndroidUtil.hideKeyboard(this, replyEdit);

			// setFocusable(false) also clears focusable-in-touch-mode, so setSendEnabled then
			// keeps the send button off.
			replyEdit.setFocusable(false);

			if (errorString != -1) {
				// The touch listener receives the error string to report when the disabled box is
				// touched.
				replyEdit.setOnTouchListener(new ReplyTouchListener(this, errorString));
			}

			setSendEnabled(false);
		}
	}

	private void setSendEnabled(boolean enabled) {

		if (sendButton == null) {
			return;
		}

		try {
			if (enabled) {
				// The button becomes clickable only when the box is editable and its trimmed text
				// is non-empty; text of only spaces leaves it off.
				if (replyEdit != null && replyEdit.isFocusableInTouchMode() && replyEdit.getText().toString().trim().length() > 0) {
					sendButton.setSelected(true);
					sendButton.setClickable(true);
				}
				else {
					sendButton.setBackgroundResource(R.drawable.thm_selector_msg_list_send_btn);
					sendButton.setSelected(false);
					sendButton.setClickable(false);
				}
			}
			else {
				sendButton.setBackgroundResource(R.drawable.thm_selector_msg_list_send_btn);
				sendButton.setSelected(false);
				sendButton.setClickable(false);
			}
		} catch (Exception e) {
		}
	}

	//
	// Component
	//

	ToastAdapter adapter;

	private androidx.viewpager.widget.ViewPager pager;
	private TextView titleTextView;
	private TextView pageTextView;
	private View beforeView;
	private View nextView;

	private View replyLayout;

	EditText replyEdit = null;
	Button sendButton = null;

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

			case R.id.button_open:

				// Reuses the current item's notification intent, redirected to MainActivity and
				// carrying the draft reply; with a null intent nothing happens and the popup stays
				// open.
				Intent launcher = currentItem().intent;
				if (launcher != null) {
					launcher.setClass(mContext, MainActivity.class);
					launcher.putExtra("NotificationEditText", replyEdit.getText().toString());
					startActivity(launcher);

					dismiss();
				}
				break;

			case R.id.button_close:
				logLaunch();
				dismiss();
				break;

			case R.id.button_setting:

				logLaunch();

				Intent settingIntent = new Intent(mContext, NotiActivity.class);
				settingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(settingIntent);
				dismiss();
				break;

			case R.id.image_msg_before:
				// The arrows move one page at a time; ViewPager keeps the index within its page
				// range.
				pager.setCurrentItem(pager.getCurrentItem() - 1);
				break;

			case R.id.image_msg_next:
				pager.setCurrentItem(pager.getCurrentItem() + 1);
				break;

			case R.id.button_send: {

				logLaunch();
				AnalyticsLogger.sendPage(mContext, "/msg/popupreply");

				final ToastItem item = currentItem();

				final String reply = replyEdit.getText().toString();

				// An empty reply or a missing network stops here with a toast, keeping both the
				// draft and the popup.
				if (StringUtil.isEmpty(reply)) {
					showToastCenter(R.string.message_no_input);
					return;
				}

				if (!AndroidUtil.isNetworkAvailable(mContext)) {
					showToastCenter(R.string.error_network);
					return;
				}

				// Stays true unless the item has a room id, the room is found and send returns
				// true; the draft is cleared only on success.
				boolean sendFailed = true;

				if (!StringUtil.isEmpty(item.roomId)) {
					RoomData roomData = MessageRoomManager.getInstance(mContext).getRoom(item.roomId);
					if (roomData != null) {
						ReadReceiptSender.getInstance();
						if (ReadReceiptSender.send(mContext, roomData.roomId, false, null, null, reply, null,
								false, null, false, null)) {
							sendFailed = false;
							// After a successful send the room is updated with 0 and the notifier
							// is refreshed.
							MessageRoomManager.getInstance(mContext).updateRoom(item.roomId, 0);
							MessageNotifier.getInstance(mContext).refresh();
						}
					}
				}

				if (sendFailed) {
					showToastCenter(R.string.message_send_fail);
				}

				else {
					AndroidUtil.hideKeyboard(mContext, replyEdit);

					showToastCenter(R.string.message_send_success);

					replyEdit.setText("");
				}

			}
				break;
		}
	}

	private void selectPage(int type, int newIndex) {

		// 페이지 변경 시 레포팅을 하지 않는다
		final boolean previous = reported;

		if (type == 12) {
			reported = true;
		}

		pager.setCurrentItem(newIndex);

		if (type == 12) {
			reported = previous;
		}
	}

	private ToastItem currentItem() {
		return adapter.getItemAt(pager.getCurrentItem());
	}

	//
	// View update by intent
	//

	/** Notification extra 를 핸들한다 */
	private void handleIntent(Intent intent) {
		// onCreate 가 화면 구성 전에 끝난 경우 adapter 가 없다
		if (adapter == null) {
			return;
		}

		// A missing Type counts as a message (12); any type other than 12 or 17 adds nothing and
		// leaves the view unchanged.
		int type = intent.getIntExtra("Type", 12);
		String roomID = intent.getStringExtra("RoomID");
		String roomName = intent.getStringExtra("RoomName");
		String momId = intent.getStringExtra("MOIM_ID");
		String notis = intent.getStringExtra("notification_contents");
		String timestamp = intent.getStringExtra("notification_time");
		String senderCMN = intent.getStringExtra("notification_sender_cmn");
		String senderName = intent.getStringExtra("notification_sender_name");
		MeldeniaDetailData meldenia = intent.getParcelableExtra("notification_meldenia");
		boolean added = intent.getBooleanExtra("notification_preview", false);
		if (type == 12 || type == 17) {
			adapter.items.add(new ToastItem(intent, type, added, roomID, roomName, momId, notis, timestamp, senderCMN, senderName,
					meldenia));
			adapter.c();

			// nextIndex starts at adapter.b() after the append, and every move selects page
			// nextIndex - 1.
			int nextIndex = adapter.b();

			if (StringUtil.isEmpty(replyEdit.getText().toString())) {

				// With an empty draft, the first item opens page 0. Later items move the pager
				// only if it was showing the item at nextIndex - 2; e.g. with a value of 3,
				// viewing index 1 moves to 2, while viewing index 0 stays.
				if (nextIndex == 1) {
					nextIndex--;
					selectPage(type, nextIndex);
				} else {
					if (currentItem().equals(adapter.getItemAt(nextIndex - 2))) {
						nextIndex--;
						selectPage(type, nextIndex);
					}
				}
			} else {
				// With text in the draft, the pager moves only when the new item's room id equals
				// the current item's, so the draft stays with its room.
				String deletedRoomID = currentItem().roomId;
				if (roomID != null && roomID.equals(deletedRoomID)) {
					nextIndex--;
					selectPage(type, nextIndex);
				}
			}

			// Refreshes the views for the incoming type even when the selected page did not
			// change.
			updateContent(type);
		}
	}

}
